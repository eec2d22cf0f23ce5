/*
 * Deletes the vault's recurring saving through the view model's repository and reports the result
 * on the feedback bus. Success shows a one-choice dialog naming the vault and then navigates with
 * Dismiss. Failure shows a red error message.
 */
package selvivo

import app.feedback.DialogContent
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Vault
import app.ui.text.UiText

suspend fun untoggleRecurringSavings(
    viewModel: SelviVoEvent,
    vault: Vault?

) = with(viewModel) {
    val resultWrapper = vaultRepository.deleteRecurringSaving(vaultId)
    // A null or empty errors list counts as success.
    if (resultWrapper.errors.isNullOrEmpty()) {
        feedbackEventBus.offer(
            DialogContent.UiContent.OneChoice(
                icon = R.drawable.ic_vault_untoggle_angle_emoji,
                title = UiText.ResourceText(R.string.vault_recurring_saving_untoggle_success_title),
                subtitle = UiText.ResourceText(
                    R.string.vault_recurring_saving_untoggle_success_subtitle,
                    listOf(UiText.ResourceText.TextArg.DynamicStringArg(vault?.name ?: ""))
                ),
                button1Title = UiText.ResourceText(R.string.common_understood),
                button1Action = { dismiss() }
            )
        )
        viewModel.navigate(SelviVoEvent.UntoggleAction.Dismiss)
    } else {
        feedbackEventBus.offer(
            DialogContent.Message.ErrorRed(resultWrapper.errors?.firstOrNull()?.message.orEmpty())
        )
    }
}
