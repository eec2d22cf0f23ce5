package eu.ralnovik.android.vault.presentation.details

import extensions.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.data.models.Vault

// Closes the vault, refreshes the transaction lists and reports any errors before navigating away.
private suspend fun VaultDetailsViewModel.anonymousConstructorLoad(vault: Vault) {
    // The vault is removed by the view model's id, not by the passed vault. The passed vault only
    // supplies the balance shown afterwards.
    val vaultResult = vaultsRepository.removeVault(id = vaultId)
    // With no data the removal counts as failed, so the screen shows the error and stays put.
    if (vaultResult.data == null) {
        feedbackManager.show(DialogContent.Message2.ErrorRed(errorMessage = vaultResult.extractErrorMessage()))
        return
    }

    // Both lists are reloaded after removal so they no longer contain the closed vault. Each is
    // capped at five entries.
    val newestTransactionsResult = transactionsRepository.loadNewestTransactions(limit = 5)
    val upcomingTransactionsResult = transactionsRepository.loadUpcomingTransactions(limit = 5)

    // A null or empty error list means success. A failed reload still shows an error but does not
    // block the navigation away.
    newestTransactionsResult.errors?.let {
        if (it.isNotEmpty()) {
            feedbackManager.show(DialogContent.Message2.ErrorRed(errorMessage = newestTransactionsResult.extractErrorMessage()))
        }
    }
    upcomingTransactionsResult.errors?.let {
        if (it.isNotEmpty()) {
            feedbackManager.show(DialogContent.Message2.ErrorRed(errorMessage = upcomingTransactionsResult.extractErrorMessage()))
        }
    }
    // A missing balance is reported as 0.0.
    navigate(Action.CloseVault(vault.balance?.value ?: 0.0))
}
