/*
 * Observes UI events for three fragments with one class, chosen by an integer kind fixed at
 * construction. Each time a value arrives, the payload is cast to that kind's fragment type and
 * the value to the matching event type. A wrong pairing therefore throws ClassCastException at the
 * first delivery. Events a branch does not handle are ignored.
 */
package app.selmemex

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.core.os.bundleOf
import app.di2.BaseViewModel
import app.di2.StateViewModel
import app.dialog.FeedbackDialog
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import alvibex.AlviBexFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.topup.cards.ListCardViewModel
import transactions.TransactionsViewModel
import transactions.TransferFragment

/**
 * Typed as Observer<Any?> so one class can be registered on streams of different event types; the
 * casts inside each branch supply the real types.
 */
class SwitchingObserver(
    private val payload: Any,
    private val kind: Int
) : Observer<Any?> {

    /**
     * Kind 0 is ActivateCardFragment, 1 is TransferFragment, and any other value is
     * AlviBexFragment.
     */
    override fun onChanged(it: Any?): Unit = when (kind) {

        // Only SelmeMexEffect values are acted on; any other UiEvent is ignored. The effects are
        // checked in order, and OpenRatings is matched by equality rather than by type.
        0 -> run {
            val this_ = payload as ActivateCardFragment
            val event = it as StateViewModel.UiEvent
            with(this_) {
                when (event) {
                    is SelmeMexViewModel.SelmeMexEffect -> when {
                        event == SelmeMexViewModel.SelmeMexEffect.OpenRatings -> run {
                            // Launches the rating screen and then closes this fragment.
                            requireContext().startActivity(RatingActivity.RatingIntentFactory.createIntent(requireContext(), false))
                            dismiss()
                        }
                        event is SelmeMexViewModel.SelmeMexEffect.DisplayCardNumber -> run {
                            // Publishes the activated card's id under this key while the fragment
                            // is still attached. setFragmentResult goes through the parent
                            // fragment manager, so this must happen before dismiss().
                            setFragmentResult("ActivateCardResultKey", bundleOf(
                                "RESULT_BUNDLE_CARD_ID" to event.cardId,
                            ))
                            dismiss()
                        }
                        // The parent variant puts the child's name into both title and subtitle,
                        // and shows the success icon as well as the animation.
                        event is SelmeMexViewModel.SelmeMexEffect.DisplayConfirmationParent -> FeedbackDialog(requireContext()).run {
                            title = resourceTextWithArgs(R.string.card_activated_title_parent, event.childName)
                            subtitle = resourceTextWithArgs(R.string.card_activated_message_parent, event.childName)
                            setFirstButton(resourceTextNoArgs(R.string.card_activated_cta), ConfirmClickHandler(event))
                            showLottie = true
                            showSuccessIcon = true
                            create().show()
                        }
                        // The teen variant uses a fixed icon and text with no arguments, and does
                        // not enable the success icon.
                        event is SelmeMexViewModel.SelmeMexEffect.DisplayConfirmationTeen -> FeedbackDialog(requireContext()).run {
                            iconRes = R.drawable.ic_dialog_card_activated
                            title = resourceTextNoArgs(R.string.card_activated_title)
                            subtitle = resourceTextNoArgs(R.string.card_activated_message)
                            setFirstButton(resourceTextNoArgs(R.string.card_activated_cta), DialogConfirmAction(event))
                            showLottie = true
                            create().show()
                        }
                        else -> Unit
                    }
                    else -> Unit
                }
            }
        }
        // Only ShowTransactionDetails is forwarded, passing its transaction id, emoji and keyboard
        // flag to the fragment's listener; other events are dropped.
        1 -> run {
            val this_ = payload as TransferFragment
            val event = it as BaseViewModel.UiEvent
            with(this_) {
                when (event) {
                    is TransactionsViewModel.ViewEvent.ShowTransactionDetails -> run {
                        listener.onTransactionAction(event.transactionId, event.emoji, event.openKeyboard)
                    }
                    else -> Unit
                }
            }
        }
        else -> run {
            // The event is cast again to CardsEvent inside the when, so any other
            // BaseViewModel.UiEvent throws rather than falling through.
            val this_ = payload as AlviBexFragment
            val event = it as BaseViewModel.UiEvent
            with(this_) {
                when (val event = event as ListCardViewModel.CardsEvent) {
                    is ListCardViewModel.CardsEvent.SubscriptionUpdated,
                    is ListCardViewModel.CardsEvent.CardPicked,
                    is ListCardViewModel.CardsEvent.CardUsedForSubscription -> Unit
                    is ListCardViewModel.CardsEvent.Done -> Unit
                    is ListCardViewModel.CardsEvent.TopUpFailed -> run {
                        // If the listener is null, the fragment is still dismissed.
                        listener?.onCardSelected(event.cardId)
                        dismiss()
                    }
                }
            }
        }
    }
}
