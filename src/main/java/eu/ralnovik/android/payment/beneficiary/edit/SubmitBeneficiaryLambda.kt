/*
 * Checks the typed IBAN and BIC, then creates or updates a beneficiary through contactsRepository,
 * depending on whether beneficiaryId is set. After saving, it refreshes the beneficiary list and
 * finds the saved entry by IBAN with spaces removed. That entry supplies the name for the
 * duplicate-IBAN error and the id sent with CloseScreen after a create. Every path ends by setting
 * buttonLoading to false.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import eu.ralnovik.android.R
import app.extensions2.extractErrorMessage
import app.dialogs.BankCodeValidator
import app.feedback.DialogContent

internal suspend fun BeneficiaryEditPresenter.submitBeneficiary(isEditMode: Boolean) {
    // When isEditMode is false nothing is checked or saved; only the loading flag is cleared.
    if (!isEditMode) {
        buttonLoading.value = false
        return
    }

    // Surrounding and inner spaces are removed, so " AB12 34 " is checked as "AB1234".
    val iban = iban.value.trim().replace(" ", "")
    if (!ribChecker.isValidIban(iban)) {
        feedbackManager.sendAll(
            listOf(
                DialogContent.Hidden,
                DialogContent.Message.ErrorResources(R.string.offboarding_rib_input_iban_fr_error)
            )
        )
        buttonLoading.value = false
        return
    }
    val bic = bic.value.trim().replace(" ", "")
    if (!BankCodeValidator.isValidBic(bic)) {
        feedbackManager.sendAll(
            listOf(
                DialogContent.Hidden,
                DialogContent.Message.ErrorResources(R.string.offboarding_rib_input_bic_error)
            )
        )
        buttonLoading.value = false
        return
    }

    val id = beneficiaryId
    // A null beneficiaryId means create, otherwise update; the response's errors field decides the
    // outcome below.
    val json = if (id == null) {
        contactsRepository.addBeneficiary(iban, bic, fullName.value, this.nickname.value)
    } else {
        contactsRepository.updateBeneficiary(id, iban, bic, fullName.value, this.nickname.value)
    }

    contactsRepositoryFacade.refreshBeneficiaries()
    // The IBAN field is read again after the refresh
    val refreshedIban = this.iban.value.trim().replace(" ", "")
    // Both sides are normalized the same way; a stored null IBAN never matches, so beneficiary can
    // be null.
    val beneficiary = contactsRepositoryFacade.beneficiaries.value.firstOrNull { it.iban?.trim()?.replace(" ", "") == refreshedIban }

    json.errors?.let {
        val errorCode = it.firstOrNull()?.extensions?.code
        if (errorCode == "IBAN_ALREADY_TAKEN") {
            // A non-blank surname wins; otherwise fullName is used, or an empty name when nothing
            // matched.
            val name = beneficiary?.surname?.trim()?.takeIf { it.isNotEmpty() }
                ?: beneficiary?.fullName.orEmpty()
            sendEvent(BeneficiaryEditPresenter.Event.DisplayGoldfishError(name))
        } else {
            feedbackManager.sendAll(
                listOf(
                    DialogContent.Hidden,
                    DialogContent.Message.ErrorRed(json.extractErrorMessage())
                )
            )
        }
    } ?: run {
        // After a create, CloseScreen carries the matched id; after an update it carries null and
        // a success message follows.
        val isUpdateMode = id != null
        val beneficiaryId = beneficiary?.id

        sendEvent(
            BeneficiaryEditPresenter.Event.CloseScreen(
                if (isUpdateMode) null else beneficiaryId
            )
        )

        if (isUpdateMode) {
            feedbackManager.sendAll(
                listOf(
                    DialogContent.Hidden,
                    DialogContent.Message.SuccessRes(R.string.beneficiary_update_feedback_message),
                )
            )
        }
    }

    buttonLoading.value = false
}
