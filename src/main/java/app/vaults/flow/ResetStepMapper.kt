/*
 * Maps a vault state to a copy whose content is ConfiguredStep.
 */
package app.vaults.flow

internal val resetStepMapper: (VaultViewModel.VaultState) -> VaultViewModel.VaultState = {
    it.copy(content = VaultViewModel.VaultContent.ConfiguredStep)
}
