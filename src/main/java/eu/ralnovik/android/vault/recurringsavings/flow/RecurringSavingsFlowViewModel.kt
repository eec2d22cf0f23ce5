/*
 * Builds a recurring-savings schedule for the vault-creation flow and hands it to the screen as an
 * event instead of finishing on the savings step. It reuses the shared recurring-savings screen
 * logic and changes three things: the summary button label, the header and what happens on save.
 */
package eu.ralnovik.android.vault.recurringsavings.flow

import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.AmountInput
import eu.ralnovik.android.data.models.RecurringSavingInput
import eu.ralnovik.android.data.models.Vault
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import app.vault.savings.RecurringSavingsViewModel
import app.vault.savings.VaultRecurringSavingsScreenUiModel
import app.ui.text.UiText
import app.util.DateUtils

class RecurringSavingsFlowViewModel(
    targetAmount: Double,
    vaultsRepository: VaultRepository2
) : RecurringSavingsViewModel(targetValue = targetAmount, vaultsRepository = vaultsRepository) {

    sealed class FlowAction : StateViewModel.UiEvent {
        data class Continue(val recurringSavingInput: RecurringSavingInput) : FlowAction()
    }

    /**
     * The summary button reads as a plain continue label, because this step leads on to the next
     * one.
     */
    override fun getSummaryText(): UiText.ResourceText = UiText.ResourceText(R.string.common_continue)

    /**
     * Always returns the flow header with fixed flow title and subtitle, whatever vault is passed
     * in.
     */
    override fun buildUiModel(vault: Vault?, onBackAction: () -> Unit): VaultRecurringSavingsScreenUiModel.HeaderUiModel {
        return VaultRecurringSavingsScreenUiModel.HeaderUiModel.Flow(
            title = UiText.ResourceText(R.string.vault_recurring_saving_title_flow),
            subtitle = UiText.ResourceText(R.string.vault_recurring_saving_subtitle_flow)
        )
    }

    /**
     * Widens the Float amount to Double and turns dayIndex and monthDay into a recurrence rule
     * through DateUtils.
     */
    override suspend fun saveSavings(vault: Vault?, dayIndex: Int, monthDay: Int, amount: Float) {
        val savingInput = RecurringSavingInput(
            amount = AmountInput(value = amount.toDouble()),
            rule = DateUtils.buildRecurrenceRule(dayIndex, monthDay)
        )

        // Emits Continue with the built input so the hosting fragment can decide where the flow
        // goes next.
        navigate(FlowAction.Continue(savingInput))
    }
}
