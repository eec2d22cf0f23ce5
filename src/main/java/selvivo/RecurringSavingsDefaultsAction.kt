/*
 * A no-argument callback that opens editing of the vault's recurring savings, using a default
 * RecurringSavings when there is no vault or setting.
 */
package selvivo

import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.models.Vault

class RecurringSavingsDefaultsAction(
    val vault: Vault?,
    val viewModel: SelviVoEvent,
) : () -> Unit {

    override fun invoke() {
        val vaultId = viewModel.vaultId
        val recurringSaving = vault?.recurringSaving ?: RecurringSavings()
        viewModel.navigate(SelviVoEvent.UntoggleAction.EditRecurringSavings(vaultId, recurringSaving))
    }
}
