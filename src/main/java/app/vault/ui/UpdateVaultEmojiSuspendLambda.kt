/*
 * Sends the icon name as editVault's second argument with the others null. Errors or data false
 * raise a red error message, while null data with no errors passes silently.
 */
package app.vault.ui

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel

suspend fun VaultDetailsViewModel.updateVaultEmojiSuspendLambda(it: String) {
    val response = vaultsRepository.editVault(vaultId, it, null, null, null)
    if (response.errors?.isNotEmpty() == true || response.data == false) {
        feedbackManager.offer(DialogContent.Message.ErrorRed(message = response.extractErrorMessage()))
    }
}
