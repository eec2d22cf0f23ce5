/*
 * Hosts vault details in a navigation container: a caller builds the launch intent carrying the
 * vault id, and on creation the activity inflates its layout, then posts a task that opens that
 * vault.
 */
package eu.ralnovik.android.vault.presentation.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.NavHostContainerBinding
import app.dialogs.BaseActivity
import app.feedback.bindToActivity
import app.tasks.OpenVaultRunnable

private const val EXTRA_VAULT_ID = "EXTRA_VAULT_ID"

class VaultDetailsActivity : BaseActivity() {

    lateinit var binding: NavHostContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(this, binding.root)
        // Posting queues the open on the container's message queue, after the current creation
        // pass; with no id extra, nothing is opened.
        intent?.getStringExtra(EXTRA_VAULT_ID)?.let { vaultId ->
            binding.navHostContainer.post(
                OpenVaultRunnable(1, this, vaultId)
            )
        }
    }

    object IntentFactory {
        fun newIntent(context: Context, vaultId: String) =
            Intent(context, VaultDetailsActivity::class.java).apply {
                putExtra(EXTRA_VAULT_ID, vaultId)
            }
    }
}
