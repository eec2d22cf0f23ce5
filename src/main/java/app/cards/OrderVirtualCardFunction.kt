/*
 * Launches DesignState as a coroutine in the view model's scope, so clearing the view model
 * cancels it.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OrderVirtualCardFunction(private val mReceiver: ChildCardsViewModel) :
    Function0<Unit> {
    override fun invoke() {
        mReceiver.viewModelScope.launch(block = DesignState(mReceiver))
    }
}
