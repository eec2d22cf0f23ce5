/*
 * Deletes the view model's beneficiary and reports the result through navigation and feedback
 * events.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import eu.ralnovik.android.R
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

internal suspend fun BeneficiaryInfosViewModel.deleteBeneficiaryCoroutine(
) {
    val response = contactsRepository.deleteBeneficiary(beneficiaryId = beneficiaryId)
    // A null or empty error list counts as success. On success the cached list is refreshed before
    // DeleteSucceeded is sent, and both branches hide any dialog before showing their message.
    if (response.errors.isNullOrEmpty()) {
        contactsRepositoryFacade.refreshBeneficiaries()
        navigate(BeneficiaryInfosViewModel.Action.DeleteSucceeded)

        feedbackManager.sendAll(
            listOf(
                DialogContent.Hidden,
                DialogContent.Message.SuccessRes(R.string.beneficiary_delete_feedback_message)
            )
        )
    } else {
        feedbackManager.sendAll(
            listOf(
                DialogContent.Hidden,
                DialogContent.Message.ErrorRed(response.extractErrorMessage())
            )
        )
    }
}
