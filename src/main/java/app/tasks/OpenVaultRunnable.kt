package app.tasks

import androidx.core.os.bundleOf
import eu.ralnovik.android.vault.presentation.details.VaultDetailsActivity
import eu.ralnovik.android.vault.presentation.details.VaultDetailsFragment

/**
 * Posted by VaultDetailsActivity once its container is laid out: shows the details of the vault
 * [vaultId] in that container. [action] is the activity's screen to open (1: the vault details).
 */
class OpenVaultRunnable(
    private val action: Int,
    private val activity: VaultDetailsActivity,
    private val vaultId: String,
) : Runnable {

    override fun run() {
        activity.supportFragmentManager.beginTransaction()
            .replace(
                activity.binding.navHostContainer.id,
                VaultDetailsFragment().apply { arguments = bundleOf("ARGS_VAULT_ID" to vaultId) },
            )
            .commit()
    }
}
