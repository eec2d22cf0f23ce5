/*
 * Composable entry point that renders one fixed settings state through the fragment's renderState.
 */
package app.cards

import androidx.compose.runtime.Composable

class ScreenRecompositionLambda(private val fragment: OrderCardShortageFragment, private val uiState: CardSettingsViewModel.State) {
    @Composable
    fun invoke() {
        this.fragment.renderState(this.uiState)
    }
}
