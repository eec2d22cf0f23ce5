/*
 * Turns one-shot UI events into navigation on a fragment, with kind choosing which fragment and
 * event types are expected. Kind 0 treats the target as an OrderCardShortageFragment and the event
 * as a CardSettingsViewModel.Effect. Every other kind treats them as a TransactionDetailFragment
 * and a SocialStoryEvent. The casts run before any branch, so a mismatched fragment or event
 * throws rather than being skipped. Event types with no branch fall into an empty else and do
 * nothing.
 */
package app.cards

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.elledex.SimpleStepListFragment
import app.cardinfo.CardShortageDialog
import app.dialogs.LegacyBottomSheetFragment
import app.feedback.DialogContent
import app.feedback.FeedbackRenderer
import app.transaction.SocialStoryEvent
import app.transaction.TransactionDetailFragment
import app.transaction.TransactionStatusExplainFragment
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalActivity
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualActivity
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import eu.ralnovik.android.transaction.faq.TransactionsFAQActivity
import eu.ralnovik.android.transaction.faq.card.physical.TransactionsFaqCardPhysicalFragment
import eu.ralnovik.android.transaction.faq.card.virtual.TransactionsFaqCardVirtualFragment
import kyc.KycAskParentFragment
import logging.Logger2
import org.koin.android.ext.android.get
import customerservice.CustomerServiceFacade

class NavigationObserver(private val kind: Int, private val target: Fragment) : Observer<Any?> {
    /**
     * uiEvent is typed Any? so one observer class can serve both event streams; a null event fails
     * the cast below.
     */
    override fun onChanged(uiEvent: Any?) {
        when (kind) {
            0 -> {
                val orderFragment = target as OrderCardShortageFragment
                val effect = uiEvent as CardSettingsViewModel.Effect
                when (effect) {
                    is CardSettingsViewModel.Effect.PinCode -> {
                        // Navigation branches dismiss the sheet first; this one then publishes a
                        // PIN_CODE result with the card id through the parent fragment manager,
                        // where a listener for that key receives it.
                        orderFragment.dismiss()
                        orderFragment.setFragmentResult("PIN_CODE", bundleOf("CARD_ID" to effect.cardId))
                    }
                    is CardSettingsViewModel.Effect.ReorderPhysicalCard -> {
                        orderFragment.dismiss()
                        val context = orderFragment.requireContext()
                        // The physical reorder passes the card id, the child id and the
                        // delivery-pending flag; the virtual branch below passes no such flag.
                        orderFragment.startActivity(VelleVanPhysicalActivity.IntentBuilder.createIntent(context, effect.cardId, effect.childId, effect.isDeliveryPending))
                    }
                    is CardSettingsViewModel.Effect.ReorderVirtualCard -> {
                        orderFragment.dismiss()
                        val context = orderFragment.requireContext()
                        orderFragment.startActivity(VelleVanVirtualActivity.IntentFactory.createIntent(context, effect.cardId, effect.childId))
                    }
                    is CardSettingsViewModel.Effect.OpenPhysicalRalveZo -> {
                        orderFragment.dismiss()
                        val cardId = effect.cardId
                        val childId = effect.childId
                        val cardPhysicalFragment = TransactionsFaqCardPhysicalFragment()
                        // The FAQ fragment gets its ids as ARGS_CARD_ID and ARGS_CHILD_ID
                        // arguments.
                        cardPhysicalFragment.setArguments(bundleOf("ARGS_CARD_ID" to cardId, "ARGS_CHILD_ID" to childId))
                        // The sheet goes on the activity's fragment manager, not this sheet's
                        // child manager, which goes away with the dismissed sheet.
                        LegacyBottomSheetFragment(cardPhysicalFragment).show(orderFragment.requireActivity().getSupportFragmentManager(), "TransactionsFaqCardPhysicalFragment")
                    }
                    is CardSettingsViewModel.Effect.OpenVirtualRalveZo -> {
                        orderFragment.dismiss()
                        val cardId = effect.cardId
                        val childId = effect.childId
                        val cardVirtualFragment = TransactionsFaqCardVirtualFragment()
                        cardVirtualFragment.setArguments(bundleOf("ARGS_CARD_ID" to cardId, "ARGS_CHILD_ID" to childId))
                        // Same steps as the physical branch, with the virtual FAQ fragment and its
                        // own tag.
                        LegacyBottomSheetFragment(cardVirtualFragment).show(orderFragment.requireActivity().getSupportFragmentManager(), "TransactionsFaqCardVirtualFragment")
                    }
                    is CardSettingsViewModel.Effect.OpenKyc -> {
                        // The KYC branches do not dismiss the sheet; their dialogs attach to its
                        // child fragment manager.
                        val name = effect.chilName
                        val bundle = OnboardingSimpleInformationFragment.StartBundle(name, false, titleResId = R.string.order_card_kyc_required_title, subtitleResId = R.string.order_card_kyc_required_desc, ctaResId = R.string.order_card_kyc_required_cta)
                        val kycGate = orderFragment.kycStartGate
                        val childFragmentManager = orderFragment.getChildFragmentManager()
                        // ShowDialogLambda, which opens KycFragment in a bottom sheet, is handed
                        // to the gate as a callback, and showKycOrStart decides whether it runs.
                        kycGate.showKycOrStart(childFragmentManager, bundle, ShowDialogLambda(orderFragment))
                    }
                    is CardSettingsViewModel.Effect.OpenKycAdult -> SimpleStepListFragment.Companion.newInstance().show(orderFragment.getChildFragmentManager(), "SimpleStepListFragment")
                    is CardSettingsViewModel.Effect.OpenKycTeen -> KycAskParentFragment().show(orderFragment.getChildFragmentManager(), "KycAskParentFragment")
                    is CardSettingsViewModel.Effect.OpenShortageCoupon -> {
                        // The shortage dialog is created with false and shown on the child
                        // fragment manager.
                        CardShortageDialog.Companion.newInstance(false).show(orderFragment.getChildFragmentManager(), "KycAskParentFragment")
                    }
                    is CardSettingsViewModel.Effect.DisplayCouponActive -> {
                        // The notice text is chosen by effect.isParent, giving formal or informal
                        // wording of the same offer.
                        val message = if (effect.isParent) {
                            "En ce moment vous b\u00e9n\u00e9ficiez de 3 mois gratuits si vous utilisez la carte virtuelle uniquement. Contactez-nous si vous souhaitez commander une carte physique, l'offre sera annul\u00e9e."
                        } else {
                            "En ce moment tu b\u00e9n\u00e9ficies de 3 mois gratuits si tu utilises ta carte virtuelle uniquement. Contacte-nous si tu souhaites commander une carte physique, l'offre sera annul\u00e9e."
                        }
                        val feedbackRenderer = orderFragment.feedbackRenderer
                        // The first button's action only calls dismiss() on its receiver, and the
                        // second runs ConfirmDialogAction bound to this fragment.
                        val uiContent = DialogContent.UiContent.TwoChoice(R.drawable.ic2__notifications_ic_error_square, TextFactory.plainText("La commande de carte est indisponible"), TextFactory.plainText(message), TextFactory.plainText("C'est compris"), { dismiss() }, TextFactory.plainText("Nous contacter"), ConfirmDialogAction(orderFragment))
                        val context = orderFragment.requireContext()
                        // null goes where the feedback branch below passes the root coordinator
                        // view.
                        feedbackRenderer.render(null, uiContent, context)
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Every kind other than 0 ends up here, including unexpected values.
                val detail = target as TransactionDetailFragment
                val event = uiEvent as SocialStoryEvent
                when (event) {
                    is SocialStoryEvent.AddressEvent -> {
                        // The address fills the url_maps_search format resource, and the resulting
                        // URI is opened with ACTION_VIEW.
                        val url = detail.getString(R.string.url_maps_search, event.address)
                        val uriParse = Uri.parse(url)
                        val mapIntent = Intent(Intent.ACTION_VIEW, uriParse)
                        // With no app to handle the link, startActivity throws
                        // ActivityNotFoundException, which is logged, so the tap does nothing.
                        try {
                            detail.startActivity(mapIntent)
                        } catch (e: ActivityNotFoundException) {
                            Logger2.d("NavigationObserver", "no map app", e)
                        }
                    }
                    is SocialStoryEvent.ArticleEvent -> {
                        // The facade is looked up in the Koin container, so a missing definition
                        // makes this throw.
                        val customerServiceFacade = detail.get<CustomerServiceFacade>()
                        customerServiceFacade.openArticle(event.article)
                    }
                    is SocialStoryEvent.TransactionStatusEvent -> {
                        val status = event.status
                        // The explain sheet opens only for statuses other than PENDING and
                        // DANGLING; for those two the event is ignored.
                        val applicable = status == Transaction.Status.PENDING || status == Transaction.Status.DANGLING
                        if (!applicable) {
                            val explainFragment = TransactionStatusExplainFragment()
                            val bundle = Bundle()
                            // The status goes in as its enum name under the status key.
                            bundle.putString("status", status.name)
                            explainFragment.setArguments(bundle)
                            val wrapper = LegacyBottomSheetFragment(explainFragment, false)
                            // The wrapper is also made non-cancelable, so back presses and outside
                            // taps do not close it.
                            wrapper.setCancelable(false)
                            wrapper.show(detail.requireActivity().getSupportFragmentManager(), explainFragment.fragmentTag)
                        }
                    }
                    is SocialStoryEvent.FeedbackEvent -> {
                        val view = detail.view
                        // The event needs the fragment's view and its rootCoordinator child; if
                        // either is missing, the feedback is dropped.
                        val feedback = if (view != null) view.findViewById<View>(R.id.rootCoordinator) else null
                        if (feedback != null) {
                            val feedbackRenderer = detail.get<FeedbackRenderer>()
                            feedbackRenderer.render(feedback, event.feedbackModel, detail.requireContext())
                        }
                    }
                    is SocialStoryEvent.DeeplinkEvent -> {
                        // openInBrowser picks MainParentActivity's intent factory, otherwise
                        // MainActivity's, and both get the deeplink.
                        val intent = if (event.openInBrowser) {
                            val context = detail.requireContext()
                            MainParentActivity.IntentFactory.createIntent(context, event.deeplink)
                        } else {
                            val context = detail.requireContext()
                            MainActivity.IntentFactory.createIntent(context, event.deeplink)
                        }
                        detail.startActivity(intent)
                        // Only this branch closes the detail screen after starting the new
                        // activity.
                        detail.closeSelf()
                    }
                    is SocialStoryEvent.TransactionIdEvent -> {
                        val context = detail.requireContext()
                        // The FAQ activity is started explicitly with the transaction id in
                        // ARGS_TRANSACTION_ID, so no ActivityNotFoundException handling is wrapped
                        // around it.
                        val startIntent = Intent(context, TransactionsFAQActivity::class.java)
                        startIntent.putExtra("ARGS_TRANSACTION_ID", event.transactionId)
                        detail.startActivity(startIntent)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
