/*
 * Launches startActivatingNonPhysicalCard for the captured id in viewModelScope, so invoke returns
 * at once and the work is cancelled along with the view model.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StartCardUpdateLambda(private val viewModel: CardDetailsViewModel, private val cardId: String) :
    () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.startActivatingNonPhysicalCard(cardId) }
    }
}
