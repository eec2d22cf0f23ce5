/*
 * Fetches the user's vaults and publishes either an empty state or a loaded list to the view
 * model.
 */
package app.vaults.flow

class VaultsLoader(
    private val viewModel: VaultViewModel
) {
    suspend fun load() {
        val result = viewModel.vaultRepository.fetchVaults(false)
        val user = viewModel.userRepository.getMe()
        val roundUp = user?.subscription?.features?.roundUpSavings == true
        val vaults = result.data
        // Null data from a failed fetch is shown the same way as having no vaults.
        if (vaults.isNullOrEmpty()) {
            viewModel.updateState { VaultViewModel.VaultState(VaultViewModel.VaultContent.Empty) }
        } else {
            // Vaults are sorted by name, and each entity records whether the user's subscription
            // includes round-up savings.
            val vaultEntities = vaults
                .sortedBy { it.name }
                .map { dto -> dto.toVaultEntity(roundUp) }
                .toMutableList()
            viewModel.updateState { VaultViewModel.VaultState(VaultViewModel.VaultContent.Loaded(vaultEntities)) }
        }
    }
}
