package eu.ralnovik.android.homeParent

import eu.ralnovik.android.R
import extensions.buildRecurringPaymentText
import extensions.formatMoney
import uimodel.TextModel.UiText
import uitext.resourceText
import uitext.resourceTextNoArgs

class RecurringTopupSuccessSuspend(
    private val viewModel: ParentHomeViewModel,
    private val memberId: String
) {

    /**
     * Forced refreshes come first, so the membership lookup below reads fresh family data rather
     * than a cached copy.
     */
    suspend operator fun invoke() {
        val meRepository = viewModel.meRepository
        meRepository.refreshFamilyDefaults(refreshDetailses = true)
        meRepository.refreshFamily(forced = true)

        // Matches on member id; if no membership matches, nothing is shown.
        val memberSummary = meRepository.getNonParentMemberships().firstOrNull { memberSummary ->
            memberSummary.member?.id == memberId
        }
        val member = memberSummary?.member
        // Takes the first active incoming payment whose parent is the current user; an inactive or
        // null active flag is skipped.
        val topupToRecurringPayment = member
            ?.incomingRecurringPayments
            ?.firstOrNull { payment ->
                payment.parent?.id == meRepository.getMe()?.id && payment.active == true
            }

        // The dialog is sent only when such a payment exists; otherwise invoke ends silently.
        topupToRecurringPayment?.let { recurringPayment ->
            val amount = recurringPayment.amount?.formatMoney() ?: ""

            val childFirstName = member?.profile?.firstName ?: ""

            val text = recurringPayment.buildRecurringPaymentText(
                includeParent = true
            )

            val subTitle = resourceText(
                resId = R.string.recurring_topup_succes_modal_subtitle,
                args = listOf(UiText.Arg.Text(amount), UiText.Arg.Text(childFirstName), UiText.Arg.Nested(text))
            )

            viewModel.sendAction(
                ParentHomeViewModel.Action.ShowSuccessDialog(
                    title = resourceTextNoArgs(
                        resId = R.string.topup_recurring_topup_success
                    ),
                    subtext = subTitle
                )
            )
        }
    }
}
