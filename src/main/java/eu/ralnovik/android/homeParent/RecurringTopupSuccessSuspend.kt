/*
 * Forces a reload of the current user and family, then finds the given member's active recurring
 * payment whose parent is the current user. If one exists, it sends a success dialog action to the
 * view model. The dialog subtitle fills a string resource with the formatted amount, the child's
 * first name and the lowercase recurring rule text.
 */
package eu.ralnovik.android.homeParent

import eu.ralnovik.android.R
import app.extensions2.buildRecurringRuleText
import app.extensions2.formatMoney
import app.ui.text.UiText.ResourceText.TextArg
import app.ui.text3.TextFactory.resourceText
import app.ui.text3.TextFactory.resourceTextNoArgs

class RecurringTopupSuccessSuspend(
    private val viewModel: ParentHomeViewModel,
    private val memberId: String
) {

    suspend operator fun invoke() {
        val meRepository = viewModel.meRepository
        // Both refreshes are forced, so the membership and payment lookups below run on freshly
        // loaded data.
        meRepository.refreshMe(forceUpdate = true)
        meRepository.refreshFamily(forceFromRemote = true)

        val memberSummary = meRepository.getNonParentMemberships().firstOrNull { memberSummary ->
            memberSummary.member?.id == memberId
        }
        val member = memberSummary?.member
        // Only an active payment whose parent id equals the current user's id matches. With no
        // membership, no payment list or no match, the result is null.
        val topupToRecurringPayment = member
            ?.incomingRecurringPayments
            ?.firstOrNull { payment ->
                payment.parent?.id == meRepository.getMe()?.id && payment.active == true
            }

        // When nothing matches, no action is sent and the call ends without any visible effect.
        topupToRecurringPayment?.let { recurringPayment ->
            val amount = recurringPayment.amount?.formatMoney() ?: ""

            val childFirstName = member?.profile?.firstName ?: ""

            val text = recurringPayment.buildRecurringRuleText(
                lowerCase = true
            )

            val subTitle = resourceText(
                resourceId = R.string.recurring_topup_succes_modal_subtitle,
                args = listOf(TextArg.DynamicStringArg(amount), TextArg.DynamicStringArg(childFirstName), TextArg.UiTextArg(text))
            )

            viewModel.sendAction(
                ParentHomeViewModel.Action.ShowSuccessDialog(
                    title = resourceTextNoArgs(
                        resourceId = R.string.topup_recurring_topup_success
                    ),
                    subtext = subTitle
                )
            )
        }
    }
}
