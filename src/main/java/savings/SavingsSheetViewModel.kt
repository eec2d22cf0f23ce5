/*
 * Specialises the base RecurringSavingsViewModel for editing an existing vault by supplying three
 * hooks: the summary text, the header model and the save step. The save step builds a
 * RecurringSavingInput from the amount and a recurrence rule made from months and days. It sends
 * that input with updateRecurringSaving for vaultId. It navigates back only on success.
 */
package savings

import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.util.DateUtils
import app.vault.savings.RecurringSavingsViewModel
import app.vault.savings.VaultRecurringSavingsScreenUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.RecurringSavingInput
import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2

/**
 * The recurring savings of an existing vault (the edit sheet): the vault id is the label, and
 * saving sends the plan to the server, then closes the sheet.
 */
class SavingsSheetViewModel(
    val vaultId: String,
    recurringSavings: RecurringSavings?,
    private val vaultRepository: VaultRepository2
) : RecurringSavingsViewModel(label = vaultId, savings = recurringSavings, vaultsRepository = vaultRepository) {

    /**
     * The summary is a fixed resource, the same for every plan.
     */
    override fun getSummaryText(): UiText.ResourceText = UiText.ResourceText(R.string.common_validate)

    /**
     * A null vault, or one without a name, gives an empty title through orEmpty.
     */
    override fun buildUiModel(vault: Vault?, onBackClick: () -> Unit): VaultRecurringSavingsScreenUiModel.HeaderUiModel =
        VaultRecurringSavingsScreenUiModel.HeaderUiModel.Edit(
            onBackClick = onBackClick,
            title = TextFactory.plainText(vault?.name.orEmpty()),
            vaultIcon = R.drawable.ic_vault
        )

    /**
     * amountValue is widened from Float to Double for AmountInput, so 10.5f is sent as 10.5.
     */
    override suspend fun saveSavings(vault: Vault?, months: Int, days: Int, amountValue: Float) {
        val input = RecurringSavingInput(
            amount = AmountInput(value = amountValue.toDouble()),
            rule = DateUtils.buildRecurrenceRule(months, days)
        )
        // When data is false or null, the sheet stays open and this method shows no message.
        if (vaultRepository.updateRecurringSaving(vaultId, input).data == true) {
            navigate(Action.Back)
        }
    }
}
