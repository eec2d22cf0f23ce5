/*
 * Shows the vault intro layout; tapping its validate button closes this fragment and starts the
 * vault creation screen, passing false to its intent factory.
 */
package eu.ralnovik.android.vault.presentation

import android.os.Bundle
import android.view.View
import app.dialogs.BaseCoroutineFragment
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentVaultIntroBinding
import app.ui2.viewBinding

class VaultIntroFragment : BaseCoroutineFragment(R.layout.fragment_vault_intro) {

    private val binding by viewBinding { FragmentVaultIntroBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read as nullable, so no click handler is attached when it yields null;
        // setSafeOnClickListener is used instead of a plain click listener.
        binding?.buttonValidate?.setSafeOnClickListener {
            closeSelf()
            val intent =
                VaultCreationActivity.IntentFactory.createIntent(requireContext(), false)
            startActivity(intent)
        }
    }

    companion object
}
