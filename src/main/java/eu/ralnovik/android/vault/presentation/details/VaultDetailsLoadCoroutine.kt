package eu.ralnovik.android.vault.presentation.details

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.data.models.Vault

// Closes the vault, refreshes the transaction lists and reports any errors before navigating away.
internal suspend fun VaultDetailsViewModel.closeVault(vault: Vault) {
    // The vault is removed by the view model's id, not by the passed vault. The passed vault only
    // supplies the balance shown afterwards.
    val vaultResult = vaultsRepository.removeVault(vaultId)
    // With no data the removal counts as failed, so the screen shows the error and stays put.
    if (vaultResult.data == null) {
        feedbackManager.offer(DialogContent.Message.ErrorRed(message = vaultResult.extractErrorMessage()))
        return
    }

    // Both lists are reloaded after removal so they no longer contain the closed vault (each with
    // up to five comments per transaction).
    val newestTransactionsResult = transactionsRepository.loadNewestTransactions(5)
    val upcomingTransactionsResult = transactionsRepository.loadUpcomingTransactions(5)

    // A null or empty error list means success. A failed reload still shows an error but does not
    // block the navigation away.
    newestTransactionsResult.errors?.let {
        if (it.isNotEmpty()) {
            feedbackManager.offer(DialogContent.Message.ErrorRed(message = newestTransactionsResult.extractErrorMessage()))
        }
    }
    upcomingTransactionsResult.errors?.let {
        if (it.isNotEmpty()) {
            feedbackManager.offer(DialogContent.Message.ErrorRed(message = upcomingTransactionsResult.extractErrorMessage()))
        }
    }
    // A missing balance is reported as 0.0.
    navigate(VaultDetailsViewModel.Action.CloseVault(vault.balance?.value ?: 0.0))
}
