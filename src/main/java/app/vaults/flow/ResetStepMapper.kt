package app.vaults.flow

/**
 * Applied when the round-up conflict dialog is cancelled or closed.
 */
internal val resetStepMapper: (VaultViewModel.State) -> VaultViewModel.State = {
    it.copy(step = VaultViewModel.VaultContent.ConfiguredStep)
}
