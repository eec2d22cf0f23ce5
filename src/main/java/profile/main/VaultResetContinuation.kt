/*
 * Edits the held vault through the view model's vaults repository, then refetches the vaults, in
 * that order.
 */
package profile.main

import eu.ralnovik.android.data.models.Vault

class VaultResetContinuation(
    private val viewModel: ProfileMainViewModel,
    private val vault: Vault?
) {

    suspend operator fun invoke() {
        val id = vault?.id ?: ""
        viewModel.vaultsRepository.editVault(id, null, null, null, false)
        viewModel.vaultsRepository.fetchVaults(true)
    }
}
