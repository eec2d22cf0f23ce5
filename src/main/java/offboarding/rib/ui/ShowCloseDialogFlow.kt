/*
 * Builds the two-choice dialog that confirms closing the account and offers it to the feedback
 * manager. Title and subtitle each have one variant for users who can manage the family and
 * another for users who cannot. The subtitle embeds the family's global balance, formatted as
 * money. The first button submits with no bank details and then dismisses; the second button only
 * dismisses.
 */
package offboarding.rib.ui

import androidx.lifecycle.viewModelScope
import app.feedback.DialogContent
import app.ui.text.UiText
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.offboarding.rib.RibOffboardingViewModel
import kotlinx.coroutines.launch

class ShowCloseDialogFlow(
    private val viewModel: RibOffboardingViewModel,
) {

    fun show() {
        // With no family, Money.default() is shown instead, so the subtitle always has an amount
        // to format.
        val notification = viewModel.meRepository.getFamily()?.globalBalance ?: Money.default()
        val canManage = viewModel.meRepository.canManageFamily()
        val content = DialogContent.UiContent.TwoChoice(
            icon = R.drawable.illustration_close_account,
            title = UiText.ResourceText(
                if (canManage) {
                    R.string.offboarding_close_confirm_dialog_title
                } else {
                    R.string.offboarding_close_confirm_dialog_title_adult
                }
            ),
            subtitle = UiText.ResourceText(
                if (canManage) {
                    R.string.offboarding_close_confirm_dialog_subtitle
                } else {
                    R.string.offboarding_close_confirm_dialog_subtitle_adult
                },
                listOf(UiText.ResourceText.TextArg.DynamicStringArg(PriceFormatter.formatMoney(notification, true))),
            ),
            button1Title = UiText.ResourceText(R.string.offboarding_close_confirm_dialog_first_button),
            button1Action = {
                viewModel.viewModelScope.launch {
                    viewModel.submit(null)
                }

                dismiss()
            },
            button2Title = UiText.ResourceText(R.string.offboarding_close_confirm_dialog_second_button),
            button2Action = {
                dismiss()
            },
        )

        viewModel.feedbackManager.offer(content)
    }
}
