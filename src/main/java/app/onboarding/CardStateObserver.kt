/*
 * Turns one-shot onboarding events into navigation: starting activities, launching card
 * customisation for a result, sharing a link, or showing dialogs. Each event is cast to
 * OnboardingActions, so the view model must only send that type here; any other UiEvent fails the
 * cast. The two customisation branches go through the fragment's custoCardResult launcher, and an
 * OK result there makes CardResultCallback emit the setup step again. The other branches do not
 * report back, apart from the shortage dialog's fragment result.
 */
package app.onboarding

import android.content.Intent
import androidx.lifecycle.Observer
import app.feedback.DialogContent
import app.cardinfo.CardShortageDialog
import app.elledex.SimpleStepListFragment
import app.ui.text3.TextFactory
import app.di2.FlowType
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.HomeFlowActivity
import kyc.KycAskParentFragment

class CardStateObserver(
    private val fragment: CardDiscoveryFragment
) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(event: StateViewModel.UiEvent) {
        when (val currentEvent = event as OnboardingViewModel.OnboardingActions) {
            is OnboardingViewModel.OnboardingActions.InviteChildStep -> {
                // The child's id is passed to the parent invitation flow.
                val intent = HomeFlowActivity.createIntent(
                    fragment.requireContext(),
                    FlowType.CHILDHOME_PARENT_INVITATION,
                    currentEvent.childId
                )
                fragment.startActivity(intent)
            }
            is OnboardingViewModel.OnboardingActions.OpenPhoneStep -> {
                val intent = HomeFlowActivity.createIntent(
                    fragment.requireContext(),
                    FlowType.CHILDHOME_TEEN_EXPLANATION
                )
                fragment.startActivity(intent)
            }
            is OnboardingViewModel.OnboardingActions.ChildProfileStep -> {
                val intent = HomeFlowActivity.createIntent(
                    fragment.requireContext(),
                    FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR,
                    currentEvent.childId
                )
                // Launched for a result, unlike the plain starts above, so returning with OK
                // refreshes the step.
                fragment.custoCardResult.launch(intent)
            }
            is OnboardingViewModel.OnboardingActions.ChildIdStep -> {
                // Same launcher as ChildProfileStep, but it opens the update flow rather than the
                // invitation flow.
                val intent = HomeFlowActivity.createIntent(
                    fragment.requireContext(),
                    FlowType.CHILDHOME_UPDATE_CARD_CUSTO_COLOR,
                    currentEvent.childId
                )
                fragment.custoCardResult.launch(intent)
            }
            is OnboardingViewModel.OnboardingActions.OpenUrlStep -> {
                // The URL is inserted into the text template and shared as plain text through a
                // system chooser titled with the app name.
                val message = fragment.getString(
                    R.string.child_explanation_after_button_sms_template,
                    currentEvent.url
                )
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, message)
                    type = "text/plain"
                }
                fragment.startActivity(
                    Intent.createChooser(
                        sendIntent,
                        fragment.getText(R.string.app_name)
                    )
                )
            }
            // Tags identify the dialogs within the fragment's child manager.
            OnboardingViewModel.OnboardingActions.OpenKycAdult -> {
                SimpleStepListFragment.newInstance()
                    .show(fragment.childFragmentManager, "SimpleStepListFragment")
            }
            OnboardingViewModel.OnboardingActions.OpenKycTeen -> {
                KycAskParentFragment().show(fragment.childFragmentManager, "KycAskParentFragment")
            }
            is OnboardingViewModel.OnboardingActions.OpenShortageCoupon -> {
                // isReorder is passed to the dialog, which can send a result under
                // "OrderCardShortageCouponRequestKey" that ReorderResultListener picks up.
                CardShortageDialog.newInstance(currentEvent.isReorder)
                    .show(
                        fragment.childFragmentManager,
                        "KycAskParentFragment"
                    )
            }
            OnboardingViewModel.OnboardingActions.DisplayCouponActive -> {
                // The first button only dismisses; the second runs ConfirmDialogAction with the
                // fragment.
                val dialog = DialogContent.UiContent.TwoChoice(
                    icon = R.drawable.ic_placeholder_error,
                    title = TextFactory.plainText("La commande de carte est indisponible"),
                    subtitle = TextFactory.plainText("En ce moment tu bénéficies de 3 mois gratuits si tu utilises ta carte virtuelle uniquement. Contacte-nous si tu souhaites commander une carte physique, l'offre sera annulée."),
                    button1Title = TextFactory.plainText("C'est compris"),
                    button1Action = DismissDialogAction,
                    button2Title = TextFactory.plainText("Nous contacter"),
                    button2Action = ConfirmDialogAction(fragment)
                )
                // The fragment's view anchors the dialog.
                fragment.dialogManager.render(
                    rootView = fragment.requireView(),
                    feedbackModel = dialog,
                    context = fragment.requireContext()
                )

            }
        }
    }
}
