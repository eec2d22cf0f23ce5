package app.vault.ui

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.data.models.PageInfo
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel

// Fetches the page after the current end cursor when there is one and reports a failed request.
suspend fun VaultDetailsViewModel.loadNextPageSuspendLambda(info: PageInfo?) {
    // Nothing is fetched when the page info is null or reports no further page.
    if (info != null && info.hasNextPage) {
        val result = vaultsRepository.updateVault(vaultId, info.endCursor)
        // A false data flag and a non-empty error list each count as failure on their own.
        if (result.data == false || result.errors?.isNotEmpty() == true) {
            feedbackManager.offer(DialogContent.Message.ErrorRed(message = result.extractErrorMessage()))
        }
    }
}
