/*
 * Suspending action that decides what follows a top-up for the child with the view model's
 * childId. When the signed-in user has the top-up incentive activated and showLoading is false, it
 * emits OpenIncentiveTopup with the child's first name at once. In every other case it calls
 * pollMeUpdates and looks the member up again. Only when showLoading is true does it then raise
 * loadingFlow and emit a success dialog, provided this parent has an active recurring payment to
 * the child, and clear the flag afterwards.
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

class TopupIncentiveCoroutine(
    private val viewModel: ChildDetailViewModel,
    private val showLoading: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // This first lookup is used only by the incentive branch; the else branch overwrites
        // member after polling.
        var member = viewModel.meRepository
            .getNonParentMemberships()
            .firstOrNull { it.member?.id == viewModel.childId }
            ?.member

        // A null me or a null flag counts as not activated. Example: an activated incentive with
        // showLoading true still goes to the else branch.
        if (viewModel.meRepository.me?.topupIncentiveActivated == true && !showLoading) {
            viewModel.sendEvent(
                Effect.OpenIncentiveTopup(
                    member?.profile?.firstName ?: "",
                )
            )
        } else {
            // Polls before reading recurring payments again so that a just-created refill can show
            // up; member is read again after the poll.
            viewModel.pollMeUpdates()
            member = viewModel.meRepository
                .getNonParentMemberships()
                .firstOrNull { it.member?.id == viewModel.childId }
                ?.member

            // With showLoading false, this branch only polls and reloads member, and emits
            // nothing.
            if (showLoading) {
                viewModel.loadingFlow.value = true

                // Matches only a payment whose parent id equals me's id and whose active flag is
                // exactly true; find returns the first match.
                val recurringPayment = member
                    ?.incomingRecurringPayments
                    ?.find { it.parent?.id == viewModel.meRepository.me?.id && it.active == true }
                // With no match, no dialog is sent, but loadingFlow is still cleared below.
                if (recurringPayment != null) {
                    // if any automatic refill exist - show success dialog
                    val topupAmountString = recurringPayment.amount?.formatMoney() ?: ""
                    // A missing profile or name gives an empty string for the subtitle's name
                    // argument.
                    val memberShipFirstName = member?.profile?.firstName ?: ""
                    viewModel.sendEvent(
                        Effect.ShowSuccessDialog(
                            title = resourceTextNoArgs(R.string.topup_to_recurring_success_dialog_title),
                            subtitle = resourceText(
                                R.string.topup_to_recurring_success_dialog_subtitle,
                                listOf(
                                    UiText.ResourceText.TextArg.DynamicStringArg(topupAmountString),
                                    UiText.ResourceText.TextArg.DynamicStringArg(memberShipFirstName),
                                    UiText.ResourceText.TextArg.UiTextArg(
                                        recurringPayment.buildRecurringRuleText(
                                            lowerCase = true
                                        )
                                    )
                                )
                            ),
                        )
                    )
                }

                // Runs whether or not a dialog was sent, so loading ends on both outcomes of the
                // payment check.
                viewModel.loadingFlow.value = false
            }
        }
    }
}
