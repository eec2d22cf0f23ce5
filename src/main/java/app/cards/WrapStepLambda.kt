/*
 * Ignores the incoming state and returns a new one whose step is StepRetry holding the captured
 * callback.
 */
package app.cards

import cards.CardDetailsViewModel.State as UiState
import cards.CardDetailsViewModel.UiStep

class WrapStepLambda(private val callback: () -> Unit) : (UiState) -> UiState {
    override fun invoke(state: UiState) = UiState(UiStep.StepRetry(callback))
}
