/*
 * Requests money from a contact. A userId goes into userIds; otherwise the hashed phone number
 * goes into contactsHashNumbers. The RequestMoneyInput is sent as the "input" query variable.
 * Missing data shows an error snackbar. On success a user finishes the screen, and any other
 * contact gets a share intent with sendAction false.
 */
package app.payment

import app.binding.EditTextHeaderBinding
import app.contacts.ui.ContactItem
import app.extensions2.showErrorSnackbar
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.RequestMoneyInput
import eu.ralnovik.android.payment.PaymentSetupReasonFragment
import io.github.wax911.library.model.request.QueryContainerBuilder

internal suspend fun PaymentSetupReasonFragment.SendMoneyRequestCoroutine(
    request: ContactItem.ContactModelItem,
    binding: EditTextHeaderBinding
) {
    val vm = paymentViewModel
    val money = amount
    val reason = binding.inputField.text.toString()
    val userIds = ArrayList<String>()
    val hashNumbers = ArrayList<String>()
    if (request.userId != null) {
        userIds += request.userId!!
    } else {
        // A null hash still adds an empty string.
        hashNumbers += vm.contactsController.hashNumber(request.phone) ?: ""
    }
    val requestMoneyInput = QueryContainerBuilder().apply {
        putVariable(
            "input", RequestMoneyInput(
                userIds = userIds,
                contactsHashNumbers = hashNumbers,
                amount = AmountInput(value = money.value),
                reason = reason
            )
        )
    }
    val result = vm.paymentRepository.requestMoney(requestMoneyInput)
    // Cleared before the data check, so it resets on success and failure.
    binding.button.isLoading = false
    if (result.data == null) {
        result.showErrorSnackbar(view)
        return
    }
    if (request.userId != null) {
        finishWithResult()
    } else {
        PaymentSetupReasonFragment.sendShareIntent(this, request, sendAction = false)
    }
}
