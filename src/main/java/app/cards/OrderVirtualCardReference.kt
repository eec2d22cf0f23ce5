/*
 * Callback that starts OrderVirtualCardCoroutine in the receiver's viewModelScope, so the order
 * runs asynchronously and is cancelled along with the view model.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OrderVirtualCardReference(
    private val receiver: CardDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch {
            OrderVirtualCardCoroutine(receiver).invoke()
        }
    }
}
