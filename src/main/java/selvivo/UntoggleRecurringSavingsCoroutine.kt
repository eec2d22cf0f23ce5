package selvivo

import app.feedback.DialogContent
import apierrors.toErrorMessage
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Vault
import app.ui.text.UiText

/**
 * Deletes the vault's recurring saving and reports the outcome through feedbackEventBus.
 */
suspend fun untoggleRecurringSavings(
    viewModel: TopupReasonViewModel,
    vault: Vault?

) = with(viewModel) {
    val resultWrapper = vaultRepository.deleteRecurringSaving(vaultId)
    // A null or empty error list counts as success.
    if (resultWrapper.errors.isNullOrEmpty()) {
        feedbackEventBus.offer(
            DialogContent.UiContent.OneChoice(
                iconRes = R.drawable.ic_vault_untoggle_angle_emoji,
                title = UiText.StringResource(R.string.vault_recurring_saving_untoggle_success_title),
                info = UiText.StringResource(
                    R.string.vault_recurring_saving_untoggle_success_subtitle,
                    listOf(UiText.StringResource.Arg.Text(vault?.name ?: ""))
                ),
                buttonLabel = UiText.StringResource(R.string.common_understood),
                onClick = { it.dismiss() }
            )
        )
        // Dismissed is only sent on success; on failure the sheet stays open and an error is
        // shown.
        viewModel.sendEvent(TopupReasonViewModel.ReasonUiState.Dismissed)
    } else {
        feedbackEventBus.offer(
            DialogContent.Message2.ErrorRed(resultWrapper.toErrorMessage())
        )
    }
}
