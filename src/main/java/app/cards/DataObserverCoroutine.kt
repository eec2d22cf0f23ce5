/*
 * Runs one delivery check for a virtual card, then registers a Google Pay data-changed listener
 * that launches a fresh check in the view model's scope each time it fires.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import googlepay.DataChangedListenerAdapter
import kotlinx.coroutines.launch

class DataObserverCoroutine(
    val viewModel: CardDetailsViewModel,
    val item: CardState.VirtualCard
) {
    suspend fun invoke() {
        viewModel.checkCardDeliveryAsync(viewModel.isParent, item, item.cardId3)
        // Repeat the check each time Google Pay reports changed data
        val googlePayManager = viewModel.googlePayManager
        val listener = DataChangedLambda(viewModel, item)
        // Registration happens only after the first check returns, and every invoke adds another
        // listener.
        googlePayManager.getClient2().registerDataChangedListener(
            DataChangedListenerAdapter(listener)
        )
    }

    class DataChangedLambda(
        val viewModel: CardDetailsViewModel,
        val item: CardState.VirtualCard
    ) : () -> Unit {
        override fun invoke() {
            // The listener callback cannot suspend, so each event starts its own coroutine.
            viewModel.viewModelScope.launch {
                CardUpdateCoroutine(viewModel, item).invoke()
            }
        }
    }
}
