/*
 * A callback that opens the rename dialog prefilled with the vault's name. The dialog starts empty
 * when the vault or its name is null.
 */
package eu.ralnovik.android.vault.presentation.details

import eu.ralnovik.android.data.models.Vault
import app.vault.ui.updateVaultNameReference

internal class RenameVaultAction(
    private val presenter: VaultDetailsViewModel,
    private val vault: Vault?,
) : () -> Unit {
    override fun invoke() {
        presenter.showRenameVaultDialog(vault?.name ?: "", presenter.updateVaultNameReference())
    }
}
