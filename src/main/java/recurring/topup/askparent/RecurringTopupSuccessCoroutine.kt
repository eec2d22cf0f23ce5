/*
 * Waits 1500 ms, then forces a refresh of the user and family data. It then finds the child among
 * the non-parent memberships and picks the child's active incoming payment matching
 * recurringTopupId. It stores that payment in recurringPayment and sends a Success event whose
 * subtitle combines the amount, the first name and the recurrence rule text.
 */
package recurring.topup.askparent

import app.extensions2.buildRecurringRuleText
import app.extensions2.formatMoney
import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.recurring.RecurringViewModel
import kotlinx.coroutines.delay

/**
 * Waits briefly, reloads the member data and then shows the success modal
 * for the child's active recurring top-up.
 */
internal suspend fun RecurringViewModel.RecurringTopupSuccessCoroutine() {
    // The pause happens before the refreshes; cancelling the coroutine during it skips everything
    // below.
    delay(1500)
    meRepository.refreshMe(true)
    meRepository.refreshFamily(true)
    // If no member has childId, or no active payment has the id, the result is null rather than an
    // error.
    val member = meRepository.getNonParentMemberships()
        .firstOrNull { it.member?.id == childId }
        ?.member
    val payment = member?.incomingRecurringPayments
        ?.firstOrNull { it.id == recurringTopupId && it.active == true }
    // The payment is stored even when null, replacing any previous value.
    recurringPayment = payment
    // A missing amount or name becomes an empty string, so the subtitle is still built and sent.
    val amount: String = payment?.amount?.formatMoney() ?: ""
    val firstName: String = member?.profile?.firstName ?: ""
    val paymentText = recurringPayment.buildRecurringRuleText()
    // The arguments fill the subtitle's placeholders in this order: amount, first name, rule text.
    val subtitle = TextFactory.resourceText(
        R.string.recurring_topup_succes_modal_subtitle,
        listOf(
            UiText.ResourceText.TextArg.DynamicStringArg(amount),
            UiText.ResourceText.TextArg.DynamicStringArg(firstName),
            UiText.ResourceText.TextArg.UiTextArg(paymentText)
        )
    )
    sendEvent(RecurringViewModel.RecurringDetailsEvent.Success(subtitle))
}
