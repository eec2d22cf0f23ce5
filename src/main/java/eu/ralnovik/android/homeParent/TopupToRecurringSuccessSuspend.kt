/*
 * Waits one second, then forces a reload of the current user and family. It looks up the given
 * member's active recurring payment from the current user and, if one is found, sends a success
 * dialog to the view model. The dialog's title and subtitle come from this flow's own
 * topup-to-recurring resources.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.R
import app.extensions2.buildRecurringRuleText
import app.extensions2.formatMoney
import kotlinx.coroutines.delay
import app.ui.text.UiText.ResourceText.TextArg
import app.ui.text3.TextFactory.resourceText
import app.ui.text3.TextFactory.resourceTextNoArgs

class TopupToRecurringSuccessSuspend(
    private val viewModel: ParentHomeViewModel,
    private val memberId: String
) {

    suspend operator fun invoke() {
        // Suspends for 1,000 ms before any refresh. If the coroutine is cancelled during the
        // pause, nothing below runs.
        delay(1_000L)

        val meRepository = viewModel.meRepository
        meRepository.refreshMe(forceUpdate = true)
        meRepository.refreshFamily(forceFromRemote = true)

        val memberSummary = meRepository.getNonParentMemberships().firstOrNull { memberSummary ->
            memberSummary.member?.id == memberId
        }
        val member = memberSummary?.member
        // The payment matches only if it is active and its parent id equals the current user's id.
        // Otherwise the result is null.
        val topupToRecurringPayment = member
            ?.incomingRecurringPayments
            ?.firstOrNull { payment ->
                payment.parent?.id == meRepository.getMe()?.id && payment.active == true
            }

        // If no payment matches, no dialog is sent.
        topupToRecurringPayment?.let { recurringPayment ->
            val amount = recurringPayment.amount?.formatMoney() ?: ""

            val childFirstName = member?.profile?.firstName ?: ""

            val text = recurringPayment.buildRecurringRuleText(
                lowerCase = true
            )

            // The arguments are passed in the order amount, first name, rule text. An empty amount
            // or name still fills its slot.
            val subTitle = resourceText(
                resourceId = R.string.topup_to_recurring_success_dialog_subtitle,
                args = listOf(TextArg.DynamicStringArg(amount), TextArg.DynamicStringArg(childFirstName), TextArg.UiTextArg(text))
            )

            viewModel.sendAction(
                action = ParentHomeViewModel.Action.ShowSuccessDialog(
                    title = resourceTextNoArgs(
                        resourceId = R.string.topup_to_recurring_success_dialog_title
                    ),
                    subtext = subTitle
                )
            )
        }
    }
}
