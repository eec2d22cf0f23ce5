package app.vault.ui

import eu.ralnovik.android.vault.presentation.details.VaultDetailsFragment
import vaultcustomize.VaultColorFragment

/**
 * The colour sheet's answer on the vault details screen: the picked colour goes to the details
 * view model's colour update while the details screen is still shown.
 */
class VaultColorCallback(
    private val fragment: VaultDetailsFragment,
    private val callback: (String) -> Unit,
) : VaultColorFragment.Callback {
    override fun onColorSelected(color: String) {
        if (fragment.isAdded) callback(color)
    }
}
