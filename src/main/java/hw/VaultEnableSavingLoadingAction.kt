/*
 * Click action for the saving button. It shows the button's loading state, then asks the view
 * model to apply its current savingEnabled value.
 */
package hw

import app.binding.SwitchButtonBinding
import eu.ralnovik.android.vault.presentation.VaultEnableSavingFragment

class VaultEnableSavingLoadingAction(
    private val binding: SwitchButtonBinding,
    private val fragment: VaultEnableSavingFragment
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        // Show loading on button
        binding.button.setLoading(true)

        fragment.viewModel.updateSaving(fragment.viewModel.savingEnabled)
    }
}
