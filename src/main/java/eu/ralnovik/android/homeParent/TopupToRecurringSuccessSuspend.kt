package eu.ralnovik.android.homeParent

import eu.ralnovik.android.R
import extensions.buildRecurringPaymentText
import extensions.formatMoney
import kotlinx.coroutines.delay
import uimodel.TextModel.UiText
import uitext.resourceText
import uitext.resourceTextNoArgs

class TopupToRecurringSuccessSuspend(
    private val viewModel: ParentHomeViewModel,
    private val memberId: String
) {

    suspend operator fun invoke() {
        // Waits one second before refreshing, giving the new recurring payment time to appear in
        // the refreshed family data.
        delay(1_000L)

        val meRepository = viewModel.meRepository
        // Forced refreshes ensure the lookup below sees current memberships and payments.
        meRepository.refreshFamilyDefaults(refreshDetailses = true)
        meRepository.refreshFamily(forced = true)

        val memberSummary = meRepository.getNonParentMemberships().firstOrNull { memberSummary ->
            memberSummary.member?.id == memberId
        }
        val member = memberSummary?.member
        // Picks the first active payment from the current user to this member; none found means no
        // dialog.
        val topupToRecurringPayment = member
            ?.incomingRecurringPayments
            ?.firstOrNull { payment ->
                payment.parent?.id == meRepository.getMe()?.id && payment.active == true
            }

        topupToRecurringPayment?.let { recurringPayment ->
            val amount = recurringPayment.amount?.formatMoney() ?: ""

            val childFirstName = member?.profile?.firstName ?: ""

            val text = recurringPayment.buildRecurringPaymentText(
                includeParent = true
            )

            val subTitle = resourceText(
                resId = R.string.topup_to_recurring_success_dialog_subtitle,
                args = listOf(UiText.Arg.Text(amount), UiText.Arg.Text(childFirstName), UiText.Arg.Nested(text))
            )

            viewModel.sendAction(
                action = ParentHomeViewModel.Action.ShowSuccessDialog(
                    title = resourceTextNoArgs(
                        resId = R.string.topup_to_recurring_success_dialog_title
                    ),
                    subtext = subTitle
                )
            )
        }
    }
}
