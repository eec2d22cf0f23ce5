/*
 * A callback that opens the add-money transfer for the vault. When the vault is null, it does
 * nothing.
 */
package eu.ralnovik.android.vault.presentation.details

import eu.ralnovik.android.data.models.Vault

internal class ShowVaultActionAlt(
    private val presenter: VaultDetailsViewModel,
    private val vault: Vault?,
) : () -> Unit {
    override fun invoke() {
        vault?.let { presenter.showTransferAddMoney(it) }
    }
}
