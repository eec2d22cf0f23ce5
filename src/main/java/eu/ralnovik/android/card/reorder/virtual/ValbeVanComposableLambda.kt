/*
 * Composable that observes the fragment's view model stateFlow and renders Content with each
 * non-null state, drawing nothing while the state is null.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class ValbeVanComposableLambda(
    private val fragment: VelleVanVirtualValbeVanFragment
) {
    @Composable
    operator fun invoke() {
        val byViewModel = fragment.viewModel.stateFlow.collectAsState()
        byViewModel.value?.let { eu.ralnovik.android.card.reorder.virtual.Content(it) }
    }
}
