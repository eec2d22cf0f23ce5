/*
 * Composable entry for the not-enough-teen fragment that sends system back to a back-stack pop on
 * the hosting ComposeView, then renders Content from the fragment's view model state.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView

class NotEnoughTeenComposableLambda(
    private val fragment: VelleVanVirtualNotEnoughTeenFragment,
    private val view: ComposeView
) {
    @Composable
    operator fun invoke() {
        // System back pops the navigation stack of the hosting view
        BackHandler(
            true,
            DisposeComposeViewLambda(
                view = view
            )
        )
        // collectAsState recomposes this function each time stateFlow emits a new value.
        val stateHolder = fragment.viewModel.stateFlow.collectAsState()
        val currentState = stateHolder.value
        // A null state draws nothing, so the screen stays blank until the view model publishes a
        // state.
        if (currentState != null) {
            eu.ralnovik.android.card.reorder.virtual.Content(currentState)
        }
    }
}
