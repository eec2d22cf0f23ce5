/*
 * Restart callback that redraws Content with the fragment, state and flags captured at creation,
 * ignoring the flags passed at call time.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer

class HackedFragmentRenderLambda(
    private val fragment: VelleVanVirtualHackedFragment,
    private val state: ReorderVirtualHackedViewModel.ViewState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        VelleVanVirtualHackedFragment.Content(fragment, state, composer, changed or 1)
    }
}
