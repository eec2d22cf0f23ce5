package selvivo

import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.models.Vault
import selvivo.SelviVoEvent as TopupReasonViewModel

/**
 * Click action that sends SetDefaults for the view model's vault id.
 */
class RecurringSavingsDefaultsAction(
    val vault: Vault?,
    val viewModel: TopupReasonViewModel,
) : () -> Unit {

    override fun invoke() {
        val vaultId = viewModel.vaultId
        // With no vault, or a vault with no recurring saving, a default RecurringSavings() is sent
        // so the event always carries a value.
        val recurringSaving = vault?.recurringSaving ?: RecurringSavings()
        viewModel.navigate(TopupReasonViewModel.UntoggleAction.EditRecurringSavings(vaultId, recurringSaving))
    }
}
