/*
 * Submits a wire transfer to the chosen beneficiary with the typed reason, then finishes the
 * screen on success or stops the button's loading state so the user can retry.
 */
package app.payment

import app.binding.EditTextHeaderBinding
import app.contacts.ui.ContactItem
import eu.ralnovik.android.payment.PaymentSetupReasonFragment

internal suspend fun PaymentSetupReasonFragment.PaymentErrorCoroutine(
    request: ContactItem,
    binding: EditTextHeaderBinding
) {
    val vm = paymentViewModel
    // Throws ClassCastException for any item other than a BeneficiaryItem.
    val item = request as ContactItem.BeneficiaryItem
    val result = vm.submitPayment(
        beneficiary = item,
        amount = amount,
        reason = binding.inputField.text.toString()
    )
    if (result.errors.isNullOrEmpty()) {
        finishWithResult()
    } else {
        // The error dialog is already sent by submitPayment, so only the button is reset here.
        binding.button.isLoading = false
    }
}
