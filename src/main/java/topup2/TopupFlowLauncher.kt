/*
 * Runs the step that follows adding a top-up card, in the fragment's lifecycle scope, chosen by
 * which extras the fragment's arguments hold. A recurring top-up either polls the top-up cards
 * until one was updated after fragment.topupStartedAt and then starts the recurring payment, or
 * shows the timer dialog straight away. A one-off top-up that has a payment id also shows the
 * timer dialog. Otherwise the flow is restored or started again. Every timer dialog, when it ends,
 * restores the flow if both amount and child id are set, and starts it otherwise.
 */
package topup2

import app.analytics.AnalyticsEvent
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.topup.AddTopupCardFragment
import app.extensions2.isRuleDueWithin
import app.feedback.DialogContent
import kotlinx.coroutines.launch
import app.timer.RetryPoller
import app.timer.TimerFragment
import app.timer.TopupType
import app.util.DateUtils
import app.util.PriceFormatter
import eu.ralnovik.android.data.models.topup.TopupInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

fun launchTopupFlow(fragment: AddTopupCardFragment) = fragment.lifecycleScope.launch launchTopupFlow@{
    val amount: Double? = fragment.arguments?.getDouble("EXTRA_TOPUP_AMOUNT")
    val childId: String? = fragment.arguments?.getString("EXTRA_CHILD_ID")
    val topupRequest: TopupRequest? = fragment.arguments?.getParcelable("EXTRA_TOPUP_REQUEST")
    val recurringPaymentInput: RecurringPaymentInput? = fragment.arguments?.getParcelable("EXTRA_RECURRING_TOP_UP")

    // The window passed to isRuleDueWithin comes from the constants and is 10 when the response
    // has no data or no recurringPaymentsCardAuthDays.
    val response = fragment.constantsRepository.value.getConstants(false)
    val data = response.data
    val authDays = data?.recurringPaymentsCardAuthDays
    val intValue = authDays ?: 10
    if (recurringPaymentInput != null) {
        // Only when this check is false does the launcher wait for the card to appear before
        // starting the recurring payment.
        if (!recurringPaymentInput.rule.isRuleDueWithin(intValue)) {
            val googlePayErrorTitle = "Nous ne trouvons pas votre carte Google Pay"
            // A card counts as new once it was updated after the top-up started
            val pollCondition: (List<TopUpCard>) -> Boolean = { cards ->
                cards.any { (DateUtils.parseDate(it.updatedAt)?.time ?: 0L) > fragment.topupStartedAt }
            }
            val onPollMatch: suspend (List<TopUpCard>) -> Unit = onPollMatch@{ cards ->
                val incomingRecurringPayment = fragment.getMeState().findChildMembership(childId ?: "")?.member?.incomingRecurringPayment
                // The card is picked with the same test as pollCondition. If none is found, the
                // red error dialog shows and the submit button stops loading, as on any failure
                // below.
                val validUpdatedCard = cards.firstOrNull { (DateUtils.parseDate(it.updatedAt)?.time ?: 0L) > fragment.topupStartedAt }
                if (validUpdatedCard == null) {
                    fragment.getNavigator().offer(DialogContent.Message2.ErrorRed(googlePayErrorTitle))
                    fragment.getBinding()?.submitButton?.setLoading(false)
                    return@onPollMatch
                }
                val providerId = validUpdatedCard.providerSourceId ?: ""
                // Without an incoming recurring payment for the child, a new recurring top-up
                // starts. Otherwise startCardRecurringTopup receives the existing payment's id, or
                // an empty id when it has none.
                val forwardVia = if (incomingRecurringPayment == null) {
                    fragment.getPaymentRepository().startRecurringTopup(recurringPaymentInput, providerId)
                } else {
                    fragment.getPaymentRepository().startCardRecurringTopup(recurringPaymentInput, incomingRecurringPayment.id ?: "", providerId)
                }
                // True when the response carries no errors, so only a non-empty error list takes
                // the failure path.
                val isEmpty = forwardVia.errors.isNullOrEmpty()
                if (!isEmpty) {
                    fragment.getNavigator().offer(DialogContent.Message2.ErrorRed(googlePayErrorTitle))
                    fragment.getBinding()?.submitButton?.setLoading(false)
                    return@onPollMatch
                }
                val data2 = forwardVia.data
                val paymentId = data2?.paymentId ?: ""
                // The timer follows the payment id from the response, which is empty when the
                // response has no data.
                val timerDialog = TimerFragment.newInstance(TopupType.RecurringTopup(childId, paymentId)) {
                    if (amount != null && childId != null) {
                        AddTopupCardFragment.restoreFlow(fragment)
                    } else {
                        AddTopupCardFragment.startFlow(fragment)
                    }
                }
                val activity = fragment.activity
                // If the fragment is no longer attached to an activity, no dialog is shown and the
                // saved recurring input is kept.
                if (activity == null) {
                    return@onPollMatch
                }
                val supportFragmentManager = activity.supportFragmentManager
                val hook = "TimerTopUpFragment"
                timerDialog.show(supportFragmentManager, hook)
                // The saved recurring input is cleared only after the timer dialog has been shown.
                fragment.topupRepository.value.saveRecurringPaymentInput(null)
            }
            // Fetches the cards, forcing a refresh, until pollCondition matches. If it never
            // matches, onTimeout shows the same error and ends the button's loading.
            RetryPoller.pollUntil(
                /* fetch    = */ { fragment.topupRepository.value.listTopupCard(true) },
                /* predicate= */ pollCondition,
                /* onMatch  = */ onPollMatch,
                /* onTimeout= */ {
                    fragment.getNavigator().offer(DialogContent.Message2.ErrorRed(googlePayErrorTitle))
                    fragment.getBinding()?.submitButton?.setLoading(false)
                }
            )
        } else {
            // The rule is due within the window, so no polling happens. The timer uses the
            // fragment's own payment id, and nothing is shown without an activity.
            val supportFragmentManager = fragment.activity?.supportFragmentManager
            if (supportFragmentManager != null) {
                val timerDialog = TimerFragment.newInstance(TopupType.RecurringTopup(childId, fragment.paymentId ?: "")) {
                    if (amount != null && childId != null) {
                        AddTopupCardFragment.restoreFlow(fragment)
                    } else {
                        AddTopupCardFragment.startFlow(fragment)
                    }
                }
                timerDialog.show(supportFragmentManager, "TimerTopUpFragment")
            }
        }
    } else if ((amount != null && childId != null) || topupRequest != null) {
        // A one-off top-up without a payment id ends the launcher here, without showing anything.
        val paymentId = fragment.paymentId ?: return@launchTopupFlow
        val paymentMethod = AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card
        val type = TopupType.Topup(
            /* childId      = */ childId,
            /* formattedAmount = */ PriceFormatter.formatAmount(amount ?: 0.00, "EUR", true),
            /* paymentId    = */ paymentId,
            /* paymentMethod= */ paymentMethod
        )

        val alert = TimerFragment.newInstance(type) {
            if (amount != null && childId != null) {
                AddTopupCardFragment.restoreFlow(fragment)
            } else {
                AddTopupCardFragment.startFlow(fragment)
            }
        }
        val activity = fragment.activity ?: return@launchTopupFlow
        val supportFragmentManager = activity.supportFragmentManager
        val hook = "TimerTopUpFragment"
        alert.show(supportFragmentManager, hook)
    } else if (amount != null && childId != null) {
        AddTopupCardFragment.restoreFlow(fragment)
    } else {
        AddTopupCardFragment.startFlow(fragment)
    }
}
