/*
 * Deletes the card remotely, reports either success or the extracted error, and closes the
 * confirmation dialog in both cases.
 */
package app.cards

import android.content.DialogInterface
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

class DeleteCardCoroutine(
    val viewModel: CardDetailsViewModel,
    val cardId: String,
    val dialog: DialogInterface
) {
    suspend fun invoke() {
        val wrapper = viewModel.cardsRepository.remoteDataSource.deleteCard(cardId)
        // Null data counts as failure whatever else the wrapper holds, and only success reloads
        // the member profile.
        if (wrapper.data != null) {
            viewModel.feedbackManager.show(
                DialogContent.Message2.SuccessRes(
                    eu.ralnovik.android.R.string.virtual_card_expired_delete_confirm_snackbar
                )
            )
            viewModel.loadMemberProfile()
        } else {
            viewModel.feedbackManager.show(
                DialogContent.Message2.ErrorRed(extractErrorMessage(wrapper))
            )
        }
        dialog.dismiss()
    }
}
