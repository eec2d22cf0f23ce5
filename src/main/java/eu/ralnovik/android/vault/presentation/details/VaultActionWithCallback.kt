/*
 * A callback that, when a vault is present, opens the withdraw dialog for it with the presenter's
 * transfer-success action as onTransfer. A null vault does nothing.
 */
package eu.ralnovik.android.vault.presentation.details

import eu.ralnovik.android.data.models.Vault
import app.vault.ui.showTransferSuccessDialogAction

internal class VaultActionWithCallback(
    private val presenter: VaultDetailsViewModel,
    private val vault: Vault?,
) : () -> Unit {
    override fun invoke() {
        vault?.let {
            presenter.showWithdrawDialog(
                vault = vault,
                onTransfer = presenter.showTransferSuccessDialogAction()
            )
        }
    }
}
