/*
 * Launches the expired-card reorder coroutine in viewModelScope, so the caller returns at once and
 * the work is cancelled when the view model is cleared.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReorderExpiredCardReference(private val receiver: CardDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch(block = ReorderExpiredCardCoroutine(receiver))
    }
}
