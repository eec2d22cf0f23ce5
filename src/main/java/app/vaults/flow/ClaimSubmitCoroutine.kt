/*
 * Removes the vault with the given id through the view model's repository.
 */
package app.vaults.flow

internal suspend fun VaultViewModel.claimSubmitCoroutine(vaultId: String) =
    vaultRepository.removeVault(vaultId)
