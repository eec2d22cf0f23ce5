/*
 * Wraps a card check as a plain () -> Unit. Each invoke launches GPayCardCheck with the owner,
 * amount and input in the owner's viewModelScope, so clearing the presenter cancels it.
 */
package app.googlepay.wallet

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.topup.gpay.GPayCardCheck
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter
import kotlinx.coroutines.launch

class RecurringPaymentLambda(
    private val owner: TopupGPayPresenter,
    private val amount: Long,
    private val input: RecurringPaymentInput
) : () -> Unit {
    override fun invoke() {
        owner.viewModelScope.launch(block = GPayCardCheck(owner, amount, input))
    }
}
