/*
 * Redraws the fragment's Content with the captured fragment and state; call-time change flags are
 * ignored, and the stored ones get their lowest bit set.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer

class CancelSubscriptionContentLambda(
    private val fragment: VelleVanVirtualCancelSubscriptionFragment,
    private val state: ViewModelState.Data,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedc: Int) {
        VelleVanVirtualCancelSubscriptionFragment.Content(fragment, state, composer, changed or 1)
    }
}
