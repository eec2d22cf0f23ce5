/*
 * Adapts the fragment's Content call into a composable function object.
 */
package topup2

import androidx.compose.runtime.Composer

class ComposableContentLambda(
    private val fragment: BaseCardFragment,
    private val state: TopupViewModel.ViewState,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Ignores the passed changed value and forwards the captured flags with the lowest bit
        // set.
        fragment.Content(state, composer, changedFlags or 1)
    }
}
