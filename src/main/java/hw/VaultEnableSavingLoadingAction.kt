package hw

import app.binding.SwitchButtonBinding
import eu.ralnovik.android.vault.presentation.VaultEnableSavingFragment

class VaultEnableSavingLoadingAction(
    private val binding: SwitchButtonBinding,
    private val fragment: VaultEnableSavingFragment
) : Function0<Unit> {
    override fun invoke() {
        // Show loading on button
        binding.button.setLoading(true)

        // It always sends false, whatever the switch shows.
        fragment.viewModel.updateSaving(false)
    }
}
