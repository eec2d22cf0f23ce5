/*
 * Holds the payment setup screen's amount, contact and state, and keeps the minimum and maximum
 * Money limits in step with the cached constants. It also submits wire transfers through the
 * repository and pushes an error dialog when the response has errors.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.constants.ConstantsRepository2
import app.contacts.ui.ContactItem
import app.di2.BaseViewModel
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackManager
import app.vault.ContactSyncManager
import eu.ralnovik.android.data.models.Currency
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PaymentSetupViewModel(
    val contactsController: ContactSyncManager,
    constantsRepository: ConstantsRepository2,
    val paymentRepository: MoneyRequestRepository,
    private val feedbackManager: FeedbackManager,
) : BaseViewModel<Unit>() {

    override fun createInitialState() = Unit

    val state = MutableLiveData(ContactsPayload.NONE)
    var amount = 0.0
    var contact: ContactItem? = null
    /**
     * Both defaults are in euros: the minimum is 1.0 and the maximum is 5.0.
     */
    val defaultMinimum = Money(1.0, currency = Currency("euro", "EUR", "\u20ac"))
    val defaultMaximum = Money(5.0, currency = Currency("euro", "EUR", "\u20ac"))
    var minimum = defaultMinimum
    var maximum = defaultMaximum

    init {
        // Limits follow the cached constants, falling back to the defaults when none are known
        constantsRepository.cache.onEach { constants ->
            maximum = constants?.minTopupsAmount ?: defaultMaximum
            minimum = constants?.minWireTransfersAmount ?: defaultMinimum
        }.launchIn(viewModelScope)
    }

    suspend fun submitPayment(beneficiary: ContactItem.BeneficiaryItem, amount: Money, reason: String): ResponseWrapper<Unit> {
        // A beneficiary without an id is sent with an empty id string.
        val result = paymentRepository.sendWireTransfer(amount.value, beneficiary.id ?: "", reason)
        if (!result.errors.isNullOrEmpty()) {
            // Hides any current dialog, then shows the extracted message in red; the result is
            // still returned so the caller can reset its UI.
            feedbackManager.sendAll(listOf(DialogContent.Hidden, DialogContent.Message.ErrorRed(result.extractErrorMessage())))
        }
        return result
    }

}
