/*
 * Turns LiveData events into navigation for one of two screens, chosen by type. Type 0 casts the
 * fragment to NotificationCenterFragment and the value to a NotificationCenterViewModel event. Any
 * other type uses BaseScreenFragment with a RecurringDetailsEvent. Each event becomes a deep link,
 * an activity started through one of the fragment's result launchers, a non-cancelable bottom
 * sheet on the activity's fragment manager, a share, or a dialog. Values that do not match a
 * branch fall into the empty else branches. A null or a value of the wrong type fails its cast.
 */
package notificationcenter.actions

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import eu.ralnovik.android.R
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.recurring.BaseScreenFragment
import eu.ralnovik.android.recurring.EmptyUnitLambda
import eu.ralnovik.android.recurring.RecurringTopupActivity
import eu.ralnovik.android.recurring.RecurringViewModel
import eu.ralnovik.android.topup.cards.ListCardActivity
import eu.ralnovik.android.topup.cards.ListCardViewModel
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import topup2.ErrorDialogFactory
import topup2.TopupCvvFragment
import topup2.TopupCvvHelpFragment
import topup2.TopupCvvTutorialFragment
import alvibex.TopUpSuccessDialog
import app.extensions.share
import androidx.preference.PreferenceManager

/**
 * The fragment must match type, because each branch casts it and throws ClassCastException on a
 * mismatch.
 */
class NotificationEventObserver(val fragment: BaseCoroutineFragment, val type: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                val notificationFragment = fragment as NotificationCenterFragment
                when (val event = t as NotificationCenterViewModel.Event) {
                    is NotificationCenterViewModel.Event.OpenLink -> {
                        // With openInParent, the hosting activity must be a MainParentActivity;
                        // otherwise a new MainActivity is started for the URI.
                        if (event.openInParent) {
                            (notificationFragment.requireActivity() as MainParentActivity).handleDeepLink(event.uri)
                        } else {
                            notificationFragment.startActivity(
                                MainActivity.newIntent(notificationFragment.requireContext(), event.uri)
                            )
                        }
                    }
                    is NotificationCenterViewModel.Event.AddCard -> {
                        // Starts HomeFlowActivity on the parent money-request card intro flow with
                        // the top-up request. The result comes back through cardLauncher.
                        val launcher = notificationFragment.cardLauncher
                        val intent = Intent(notificationFragment.requireContext(), HomeFlowActivity::class.java)
                        intent.putExtra("EXTRA_FLOW_ID", "PARENT_MONEY_REQUEST_CARD_INTRO")
                        intent.putExtra("EXTRA_MONEY_REQUEST", event.topupRequest)
                        launcher.launch(intent)
                    }
                    is NotificationCenterViewModel.Event.AskCvv -> {
                        val cvvFragment = TopupCvvFragment.newInstance(event.id, null, notificationFragment, true)
                        val sheet = LegacyBottomSheetFragment(
                            cvvFragment,
                            onDismissCallback = ResetLoadingCallback(notificationFragment),
                            dismissable = false
                        )
                        // The CVV sheet cannot be closed by the user, only dismissed by code,
                        // which runs ResetLoadingCallback.
                        sheet.isCancelable = false
                        // The tutorial sheet below is shown under this same tag, so the two sheets
                        // share one tag in the fragment manager.
                        val tag = cvvFragment.fragmentTag
                        sheet.show(notificationFragment.requireActivity().supportFragmentManager, tag)
                        // The tutorial is shown on top of the CVV sheet only the first time
                        if (!PreferenceManager.getDefaultSharedPreferences(notificationFragment.requireContext())
                                .getBoolean("topupCvvTutorialDisplayed", false)
                        ) {
                            val tutorial = TopupCvvTutorialFragment.newInstance(true)
                            val tutorialSheet = LegacyBottomSheetFragment(tutorial)
                            tutorialSheet.show(notificationFragment.requireActivity().supportFragmentManager, tag)
                        }
                    }
                    is NotificationCenterViewModel.Event.ShowCvvHelp -> {
                        // This is the only write of the tutorial flag here. AskCvv therefore shows
                        // the tutorial every time until the help sheet has been opened once.
                        PreferenceManager.getDefaultSharedPreferences(notificationFragment.requireContext()).edit()
                            .putBoolean("topupCvvTutorialDisplayed", true).apply()
                        val helpFragment = TopupCvvHelpFragment.newInstance(event.id, notificationFragment)
                        // Shown at content height and not cancelable, so only code can dismiss it;
                        // unlike the CVV sheet, it has no dismiss callback.
                        val sheet = LegacyBottomSheetFragment(helpFragment, fullHeight = false, dismissable = false)
                        sheet.isCancelable = false
                        sheet.show(notificationFragment.requireActivity().supportFragmentManager, helpFragment.fragmentTag)
                    }
                    // Matched by equality rather than is, because RequestPasscode is a single
                    // object; the passcode result returns through verifyLauncher.
                    NotificationCenterViewModel.Event.RequestPasscode -> {
                        val launcher = notificationFragment.verifyLauncher
                        launcher.launch(
                            PasscodeActivity.createIntent(notificationFragment.requireContext(), false)
                        )
                    }
                    is NotificationCenterViewModel.Event.SelectCard -> {
                        // Opens the card list in selection mode with the event's card preselected;
                        // the chosen card comes back through settingsLauncher.
                        val launcher = notificationFragment.settingsLauncher
                        launcher.launch(
                            ListCardActivity.createIntent(
                                notificationFragment.requireContext(),
                                ListCardViewModel.CardListType.CARD_SELECTION,
                                selectedCard = event.cardId
                            )
                        )
                    }
                    is NotificationCenterViewModel.Event.PayWithGooglePay -> {
                        // Confirms the event's top-up request through TopupGPayActivity; the
                        // outcome returns through paymentLauncher.
                        val launcher = notificationFragment.paymentLauncher
                        launcher.launch(
                            TopupGPayActivity.IntentBuilder.createIntent(
                                notificationFragment.requireContext(),
                                TopupGPayActivity.Input.ConfirmTopupRequest(event.request)
                            )
                        )
                    }
                    is NotificationCenterViewModel.Event.Share -> {
                        notificationFragment.requireActivity().share(event.text)
                    }
                    is NotificationCenterViewModel.Event.HandleAction -> {
                        // The action is rendered only while the view binding exists, so an event
                        // that arrives after the view is destroyed is dropped.
                        val binding = notificationFragment.binding
                        if (binding != null) {
                            notificationFragment.actionHandler.render(
                                binding.root,
                                event.action,
                                notificationFragment.requireContext()
                            )
                        }
                    }
                    // A child's top-up request accepted: its card is loaded, then the CVV sheet (AskCvv)
                    is NotificationCenterViewModel.Effect.ShowTopup -> notificationFragment.viewModel.loadTopUpCard()
                    // The accepted top-up's 3-D Secure form; its result reaches the fragment's onResult.
                    is NotificationCenterViewModel.Effect.OpenUrl -> {
                        // The form fragment is built from the URL, and its sheet is made
                        // non-cancelable so back presses and outside taps cannot close it.
                        val form = ErrorDialogFactory.newInstance(event.url, notificationFragment)
                        LegacyBottomSheetFragment(form, fullHeight = false).apply { isCancelable = false }
                            .show(notificationFragment.requireActivity().supportFragmentManager, form.fragmentTag)
                    }
                    else -> {}
                }
            }
            else -> {
                // Any other type: the fragment must be a BaseScreenFragment and the value a
                // RecurringDetailsEvent.
                val screenFragment = fragment as BaseScreenFragment
                when (val event = t as RecurringViewModel.RecurringDetailsEvent) {
                    // Dismiss finishes the whole hosting activity, not only this fragment.
                    RecurringViewModel.RecurringDetailsEvent.Dismiss -> screenFragment.requireActivity().finish()
                    is RecurringViewModel.RecurringDetailsEvent.Modify -> {
                        // Reopens RecurringTopupActivity for the event's child with true as its
                        // third argument; its result returns through resultLauncher.
                        val launcher = screenFragment.resultLauncher
                        launcher.launch(
                            RecurringTopupActivity.createIntent(screenFragment.requireContext(), event.childId, true)
                        )
                    }
                    is RecurringViewModel.RecurringDetailsEvent.Success -> {
                        val dialog = TopUpSuccessDialog(screenFragment.requireContext())
                        // The success dialog cannot be cancelled by the user, and its title and
                        // message views are forced visible before their texts are set.
                        dialog.cancelable = false
                        dialog.titleView.visibility = View.VISIBLE
                        dialog.messageView.visibility = View.VISIBLE
                        dialog.titleView.text =
                            String.format(screenFragment.getString(R.string.topup_recurring_topup_success))
                        // The subtitle is resolved to plain text against the fragment's context.
                        dialog.messageView.text = event.subtitle.getPlainText(screenFragment.requireContext())
                        dialog.setCtaClickListener(EmptyUnitLambda)
                        dialog.create().show()
                    }
                    else -> {}
                }
            }
        }
    }
}
