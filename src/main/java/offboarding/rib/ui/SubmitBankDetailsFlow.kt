/*
 * Checks the entered codes and, only if both pass, submits a RibEntity built from the view model's
 * current field values. The BIC check runs first and returns on failure, so each call sets at most
 * one error.
 */
package offboarding.rib.ui

import app.rib.RibEntity
import app.dialogs.BankCodeValidator
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel

class SubmitBankDetailsFlow(
    private val viewModel: RibOffboardingViewModel,
) {

    suspend fun submit() {
        val branchCode = viewModel.branchCode.value

        if (!BankCodeValidator.isValidBic(branchCode)) {
            // Neither error is cleared anywhere in this flow, so an error set by an earlier call
            // stays until other code resets it.
            viewModel.bankError.value = UiText.ResourceText(R.string.offboarding_rib_input_bic_error)
            return
        }

        val bankCode = viewModel.bankCode.value

        // Reached only after the BIC check has passed.
        if (!viewModel.ribChecker.isValidIban(bankCode)) {
            viewModel.bicError.value =
                UiText.ResourceText(R.string.offboarding_rib_input_iban_fr_error)
            return
        }

        viewModel.submit(
            RibEntity(
                iban = viewModel.bankCode.value,
                bic = viewModel.branchCode.value,
                name = viewModel.accountNumber.value,
                addressStreet = viewModel.ribKey.value,
                addressCity = viewModel.iban.value,
                addressPostalCode = viewModel.bic.value
            ),
        )
    }
}
