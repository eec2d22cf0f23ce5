/*
 * Builds the callback that, given a transferred amount, formats it in euros and queues a success
 * dialog through feedbackManager.
 */
package app.vault.ui

import app.feedback.DialogContent
import app.ui.text.UiText
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.vault.presentation.details.VaultDetailsViewModel

fun VaultDetailsViewModel.showTransferSuccessDialogAction(): (Double) -> Unit {
    return { amount ->
        val formattedAmount = PriceFormatter.formatAmount(amount, "EUR")
        val title = UiText.ResourceText(R.string.vault_success_transfer_dialog_msg, listOf(UiText.ResourceText.TextArg.DynamicStringArg(formattedAmount)))

        // The OK button uses DismissDialogAction, so tapping it only closes the dialog and runs
        // nothing else after a transfer.
        feedbackManager.offer(
            DialogContent.SuccessDialog(
                title = title,
                cta = UiText.ResourceText(R.string.common_ok),
                ctaCallback = DismissDialogAction,
                titleStyle = R.style.Title4_Bold
            )
        )
    }
}
