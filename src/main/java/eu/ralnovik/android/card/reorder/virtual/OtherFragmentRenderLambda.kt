/*
 * Restart callback that redraws Content with the captured fragment, state and flags, setting the
 * lowest flag bit and ignoring the incoming flags.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer

class OtherFragmentRenderLambda(
    private val fragment: VelleVanVirtualOtherFragment,
    private val state: ReorderVirtualOtherViewModel.ViewState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        VelleVanVirtualOtherFragment.Content(fragment, state, composer, changed or 1)
    }
}
