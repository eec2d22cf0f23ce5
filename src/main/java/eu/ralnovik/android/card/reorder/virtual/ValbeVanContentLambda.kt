/*
 * Composable that renders Content for one VelleVanVirtualReasonState fixed at construction, so
 * later state emissions show only when a new instance is created.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composable

class ValbeVanContentLambda(
    private val fragment: VelleVanVirtualValbeVanFragment,
    private val state: VelleVanVirtualReasonViewModel.VelleVanVirtualReasonState
) {

    @Composable
    operator fun invoke() {
        eu.ralnovik.android.card.reorder.virtual.Content(
            state = state
        )
    }
}
