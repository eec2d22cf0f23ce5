/*
 * Suspending action run after a recurring top-up is set up. It raises loadingFlow and calls
 * pollMeUpdates first, so the lookups below run only after the poll returns. It finds the child
 * with childId among the non-parent memberships, then picks the child's active incoming recurring
 * payment whose parent is the signed-in user. It emits a success dialog whose subtitle has the
 * payment amount, the child's first name and a lower-case recurrence rule, and then clears
 * loadingFlow.
 */
package eu.ralnovik.android.homeParent.child

import app.extensions2.formatMoney
import app.extensions2.buildRecurringRuleText
import app.ui.text.UiText
import app.ui.text3.TextFactory.resourceText
import app.ui.text3.TextFactory.resourceTextNoArgs

import eu.ralnovik.android.R

import kotlinx.coroutines.CoroutineScope
import eu.ralnovik.android.homeParent.child.ChildDetailViewModel.Effect

class RecurringTopupCoroutine(private val viewModel: ChildDetailViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadingFlow.value = true
        viewModel.pollMeUpdates()

        val member = viewModel
            .meRepository
            .getNonParentMemberships()
            .firstOrNull { it.member?.id == viewModel.childId }
            ?.member

        // Matches only when the parent id equals me's id and active is exactly true; a null active
        // flag does not match. If several payments match, find returns the first.
        val recurringPayment = member
            ?.incomingRecurringPayments
            ?.find { it.parent?.id == viewModel.meRepository.me?.id && it.active == true }
        // A missing member, payment or amount gives an empty amount argument, and a missing name
        // gives an empty name; the dialog is sent either way.
        val topupAmountString = recurringPayment?.amount?.formatMoney() ?: ""
        val memberShipFirstName = member?.profile?.firstName ?: ""

        // The rule text is built even when no payment was found, so buildRecurringRuleText is
        // called on a null receiver in that case.
        viewModel.sendEvent(
            Effect.ShowSuccessDialog(
                title = resourceTextNoArgs(R.string.topup_recurring_topup_success),
                subtitle = resourceText(
                    R.string.recurring_topup_succes_modal_subtitle,
                    listOf(
                        UiText.ResourceText.TextArg.DynamicStringArg(topupAmountString),
                        UiText.ResourceText.TextArg.DynamicStringArg(memberShipFirstName),
                        UiText.ResourceText.TextArg.UiTextArg(
                            recurringPayment.buildRecurringRuleText(lowerCase = true)
                        )
                    )
                ),
            )
        )
        viewModel.loadingFlow.value = false

    }
}
