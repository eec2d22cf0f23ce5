/*
 * Sends money to a contact. A known app user is addressed by userId, anyone else by their hashed
 * phone number, and the SendMoneyInput is passed as the "input" query variable. If the response
 * has no data, an error snackbar is shown. Otherwise a user finishes the screen and a non-user
 * gets a share intent.
 */
package app.payment

import app.binding.EditTextHeaderBinding
import app.contacts.ui.ContactItem
import app.extensions2.showErrorSnackbar
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.SendMoneyInput
import eu.ralnovik.android.payment.PaymentSetupReasonFragment
import io.github.wax911.library.model.request.QueryContainerBuilder

internal suspend fun PaymentSetupReasonFragment.SendMoneyCoroutine(
    request: ContactItem,
    binding: EditTextHeaderBinding
) {
    val vm = paymentViewModel
    // Throws ClassCastException for any item other than a ContactModelItem.
    val contact = request as ContactItem.ContactModelItem
    val money = amount
    val reason = binding.inputField.text.toString()
    val userIds = ArrayList<String>()
    val hashNumbers = ArrayList<String>()
    if (contact.userId != null) {
        userIds += contact.userId!!
    } else {
        // If hashing returns null, an empty string is still added as the external user.
        hashNumbers += vm.contactsController.hashNumber(contact.phone) ?: ""
    }
    val sendMoneyInput = QueryContainerBuilder().apply {
        putVariable(
            "input", SendMoneyInput(
                internalUsersIds = userIds,
                externalUsers = hashNumbers,
                amount = AmountInput(value = money.value),
                reason = reason
            )
        )
    }
    val result = vm.paymentRepository.sendMoney(sendMoneyInput)
    // Reset before the result check, so loading stops on both success and failure.
    binding.button.isLoading = false
    if (result.data == null) {
        result.showErrorSnackbar(view)
        return
    }
    if ((request as ContactItem.ContactModelItem).userId != null) {
        finishWithResult()
    } else {
        PaymentSetupReasonFragment.sendShareIntent(this, request, sendAction = true)
    }
}
