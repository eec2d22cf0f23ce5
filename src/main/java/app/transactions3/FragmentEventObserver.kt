/*
 * Turns one-shot UI events from a view model into navigation, dialogs and activity results for the
 * fragment it was built with. The kind value picks the branch and also decides the casts. Kind 0
 * expects a ListTransactionFragment with ChildTransactionsViewModel events. Any other kind expects
 * a BaseCardFragment with TopupViewModel top-up events, so a mismatched pairing throws
 * ClassCastException on the first event. Most branches call requireActivity or requireContext,
 * which throw if the event arrives while the fragment is detached. Event types that no branch
 * matches are ignored.
 */
package app.transactions3

import android.content.Intent
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.di2.StateViewModel
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.timer.TimerFragment
import app.timer.TopupType
import app.transaction.TransactionDetailFragment
import app.util.PriceFormatter
import eu.ralnovik.android.R
import eu.ralnovik.android.scheduler.SchedulerFragment
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import eu.ralnovik.android.topup.parent.ParentTopupActivity
import preferences.PreferencesProvider
import topup2.BaseCardFragment
import topup2.ErrorDialogFactory
import topup2.RetryCardLambda
import topup2.TopupCvvFragment
import topup2.TopupCvvTutorialFragment
import topup2.TopupViewModel
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

/**
 * Event observer shared by two screens: [kind] 0 handles the transaction list events,
 * any other value handles the card top-up events.
 */
class FragmentEventObserver(
    val output: BaseCoroutineFragment,
    val kind: Int
) : Observer<StateViewModel.UiEvent> {

    /**
     * Kind is fixed at construction, so a given observer instance always takes the same branch for
     * every event.
     */
    override fun onChanged(value: StateViewModel.UiEvent) {
        when (kind) {
            0 -> {
                val listTransactionFragment = output as ListTransactionFragment
                val event = value as ChildTransactionsViewModel.Event
                if (event is ChildTransactionsViewModel.Event.TransactionSelected) {
                    val transactionDetailFragment = TransactionDetailFragment.newInstanceForId(event.transactionId)
                    // The detail sheet opens full screen, and dismissing it runs OnRetryLambda, so
                    // the list is fetched again once the detail closes.
                    val sheet = LegacyBottomSheetFragment(
                        transactionDetailFragment,
                        isFullScreen = true,
                        onDismiss = OnRetryLambda(listTransactionFragment)
                    )
                    sheet.isDraggable = false
                    val supportFragmentManager = listTransactionFragment.requireActivity().supportFragmentManager
                    // The sheet is shown on the activity's fragment manager, not on the list
                    // fragment's child manager.
                    sheet.show(supportFragmentManager, transactionDetailFragment.tag)
                } else if (event is ChildTransactionsViewModel.Event.ChildSelected) {
                    val childId = event.childId
                    // The empty-state payment method event is logged first. Then the parent top-up
                    // screen is launched for the selected child, and its result is delivered to
                    // the callback behind topupResult.
                    listTransactionFragment.analyticsTracker.value.logEvent(
                        AnalyticsEvent.PaymentMethodEvent(AnalyticsEvent.PaymentMethodEvent.PaymentMethod.LIST_TRANSACTIONS_EMPTY_STATE)
                    )
                    listTransactionFragment.topupResult.launch(
                        ParentTopupActivity.newIntent(listTransactionFragment.requireContext(), childId)
                    )
                }
            }
            else -> {
                // Top-up branch: both casts fail if this observer was built with a non-zero kind
                // for another fragment or event type.
                val baseCardFragment = output as BaseCardFragment
                val topupEvent = value as TopupViewModel.TopupEvent
                if (topupEvent is TopupViewModel.TopupEvent.NextScreenEvent) {
                    val activity = baseCardFragment.requireActivity()
                    val intent = Intent()
                    intent.putExtra("EXTRA_IS_RECURRING", topupEvent.isRecurring)
                    intent.putExtra("EXTRA_CHILD_ID", topupEvent.childId)
                    // -1 is Activity.RESULT_OK. The result and its extras must be set before
                    // finish so the launching screen receives them.
                    activity.setResult(-1, intent)
                    baseCardFragment.requireActivity().finish()
                } else if (topupEvent == TopupViewModel.TopupEvent.ScheduleRecurringEvent) {
                    // This event and OpenGooglePayEvent are matched by equality as single values.
                    // The scheduler dialog lives in the card fragment's child manager.
                    SchedulerFragment.newInstance(0, 0).show(baseCardFragment.childFragmentManager, baseCardFragment.dialogTag)
                } else if (topupEvent is TopupViewModel.TopupEvent.StrongAuthEvent) {
                    // The strong-auth sheet hosts a fragment built from the event URL and the
                    // fragment's option listener. Making it non-cancelable keeps back presses and
                    // outside taps from closing it.
                    val strongAuthFragment = ErrorDialogFactory.newInstance(topupEvent.url, baseCardFragment.optionListener)
                    val sheet = LegacyBottomSheetFragment(strongAuthFragment, isFullScreen = false)
                    sheet.isCancelable = false
                    val supportFragmentManager = baseCardFragment.requireActivity().supportFragmentManager
                    sheet.show(supportFragmentManager, strongAuthFragment.dialogTag)
                } else if (topupEvent is TopupViewModel.TopupEvent.TimerTopupEvent) {
                    val childId = topupEvent.childId
                    val lastPaymentId = topupEvent.lastPaymentId
                    // The timer sheet receives an amount already formatted in euros, and
                    // RetryCardLambda lets it call back into this card fragment.
                    val formattedAmount = PriceFormatter.formatAmount(topupEvent.amount, "EUR", true)
                    val topup = TopupType.Topup(childId, formattedAmount, lastPaymentId, topupEvent.paymentMethod)
                    val retryCardLambda = RetryCardLambda(baseCardFragment)
                    val timerSheet = TimerFragment.createDialog(topup, retryCardLambda)
                    timerSheet.show(baseCardFragment.childFragmentManager, "TimerTopUpFragment")
                } else if (topupEvent is TopupViewModel.TopupEvent.CardOrderEvent) {
                    // A card order reports success without extras, then closes the activity.
                    baseCardFragment.requireActivity().setResult(-1)
                    baseCardFragment.requireActivity().finish()
                } else if (topupEvent is TopupViewModel.TopupEvent.AddCardEvent) {
                    // Child, amount, reason and rule come from the event. Every other argument is
                    // a fixed value for this entry point, with EXTRA_FINISH true and EXTRA_FLOW
                    // null.
                    NavHostFragment.findNavController(baseCardFragment).navigate(
                        R.id.addTopupCardFragment,
                        bundleOf(
                            "EXTRA_CHILD_ID" to topupEvent.childId,
                            "EXTRA_TOPUP_AMOUNT" to topupEvent.amount,
                            "EXTRA_DISPLAY_WARNING_1_EURO" to false,
                            "EXTRA_REASON" to topupEvent.reason,
                            "EXTRA_TOPUP_RULE" to topupEvent.rule,
                            "EXTRA_FLOW" to null,
                            "EXTRA_CARD_ORDER" to false,
                            "EXTRA_IS_SUBSCRIPTION" to false,
                            "EXTRA_FINISH" to true
                        )
                    )
                } else if (topupEvent is TopupViewModel.TopupEvent.CvvEvent) {
                    // The CVV sheet reports through the fragment's cvvListener and is shown on the
                    // activity's manager.
                    val topupCvvFragment = TopupCvvFragment.newInstance(
                        topupEvent.cardName,
                        topupEvent.reason,
                        baseCardFragment.cvvListener,
                        true
                    )
                    val cvvSheet = LegacyBottomSheetFragment(topupCvvFragment)
                    val supportFragmentManager = baseCardFragment.requireActivity().supportFragmentManager
                    val cvvTag = topupCvvFragment.dialogTag
                    cvvSheet.show(supportFragmentManager, cvvTag)
                    // While the topupCvvTutorialDisplayed preference is absent or false, a
                    // tutorial sheet is also shown after the CVV sheet, under the same tag. This
                    // branch only reads the flag.
                    if (!PreferencesProvider.getDefaultSharedPreferences(baseCardFragment.requireContext())
                            .getBoolean("topupCvvTutorialDisplayed", false)
                    ) {
                        val topupCvvTutorialFragment = TopupCvvTutorialFragment.newInstance(true)
                        val tutorialSheet = LegacyBottomSheetFragment(topupCvvTutorialFragment)
                        val tutorialFragmentManager = baseCardFragment.requireActivity().supportFragmentManager
                        tutorialSheet.show(tutorialFragmentManager, cvvTag)
                    }
                } else if (topupEvent == TopupViewModel.TopupEvent.OpenGooglePayEvent) {
                    val intent = TopupGPayActivity.createIntent(
                        baseCardFragment.requireContext(),
                        TopupGPayActivity.Input.InstantTopup
                    )
                    // The result of the instant top-up activity goes to the callback registered
                    // for scanLauncher.
                    baseCardFragment.scanLauncher.launch(intent)
                }
            }
        }
    }
}
