/*
 * Composable that renders Content for one NotEnoughChildState fixed at construction, so later
 * state changes show only through a new instance.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composable

class NotEnoughTeenContentLambda(
    private val fragment: VelleVanVirtualNotEnoughTeenFragment,
    private val state: NotEnoughChildViewModel.NotEnoughChildState
) {

    @Composable
    operator fun invoke() {
        eu.ralnovik.android.card.reorder.virtual.Content(
            state = state
        )
    }
}
