/*
 * Restart callback that redraws Content with the fragment, state and flags captured at creation,
 * and discards the flags it is called with.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer

class OtherReasonFragmentRenderLambda(
    private val fragment: VelleVanVirtualOtherReasonFragment,
    private val state: ReorderVirtualOtherReasonViewModel.ViewState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        VelleVanVirtualOtherReasonFragment.Content(fragment, state, composer, changed or 1)
    }
}
