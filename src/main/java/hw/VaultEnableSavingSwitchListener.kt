/*
 * Copies the switch state into savingEnabled without applying it. Only a later updateSaving call
 * applies it.
 */
package hw

import android.widget.CompoundButton
import eu.ralnovik.android.vault.presentation.VaultEnableSavingFragment

class VaultEnableSavingSwitchListener(private val fragment: VaultEnableSavingFragment) :
    Function2<CompoundButton, Boolean, Unit> {
    override fun invoke(button: CompoundButton, checked: Boolean) {
        fragment.viewModel.savingEnabled = checked
    }
}
