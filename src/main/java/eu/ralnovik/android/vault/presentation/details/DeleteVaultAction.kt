/*
 * Wraps the presenter and an optional vault as a no-argument callback that opens the close-vault
 * alert for that vault.
 */
package eu.ralnovik.android.vault.presentation.details

import eu.ralnovik.android.data.models.Vault

internal class DeleteVaultAction(
    private val presenter: VaultDetailsViewModel,
    private val vault: Vault?,
) : () -> Unit {
    override fun invoke() {
        presenter.showCloseVaultAlert(vault)
    }
}
