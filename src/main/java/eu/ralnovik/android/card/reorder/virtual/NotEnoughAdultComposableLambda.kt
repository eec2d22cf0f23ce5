/*
 * A composable callback that renders VelleVanVirtualNotEnoughAdultFragment.Content again with the
 * captured fragment and state. It passes the stored flags with the lowest bit set and ignores the
 * flags it receives.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer

class NotEnoughAdultComposableLambda(
    val view: VelleVanVirtualNotEnoughAdultFragment,
    val state: VelleVanVirtualNotEnoughAdultViewModel.State,
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        VelleVanVirtualNotEnoughAdultFragment.Content(view, state, composer, this.changed or 0x1)
    }
}
