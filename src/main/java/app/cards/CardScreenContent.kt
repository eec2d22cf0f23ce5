/*
 * Composable content for the shortage screen that collects the view model's state flow and hands
 * each non-null value to the fragment's renderState. collectAsState recomposes this lambda on each
 * new emission, so rendering follows every state change.
 */
package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class CardScreenContent(private val screen: OrderCardShortageFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val state = screen.viewModel
        val stateFlow = state.stateFlow
        val collectedState = stateFlow.collectAsState().value
        // Nothing is rendered until the first state is available
        if (collectedState != null) {
            screen.renderState(collectedState)
        }
    }
}
