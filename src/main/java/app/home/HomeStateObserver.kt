/*
 * Turns home-screen UI events into navigation: each event starts an activity, opens a dialog or
 * bottom sheet, or launches a coroutine on the home fragment. HomeStateObserver observes the view
 * model's UiEvent stream. onChanged casts each event to HomeState and sends it through a single
 * when expression. Every action goes through the held HomeFragment: its context, fragment
 * managers, result launchers, lifecycle scope and helpers. AskButtonAction emits two of these
 * states, SyneTor and ChildHome. Most branches call requireContext or requireActivity, which throw
 * when the fragment is detached, so events should arrive while it is attached.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.elledex.SimpleStepListFragment
import app.analytics.AnalyticsEvent
import app.synetor.SyneTorFragment
import app.cardinfo.CardShortageDialog
import app.tellarex.TellaRexRequirementsFragment
import app.cards.ChildNameFormatter
import app.di2.FlowType
import app.di2.StateViewModel
import app.dialog.FeedbackDialog
import app.dialogs.LegacyBottomSheetFragment
import app.feedback.DialogContent
import app.googlepay.SimpleInformationFragment
import app.payment.ContactsPayload
import app.transaction.TopupStatusDialogFragment
import app.transaction.TransactionDetailFragment
import app.ui.text.UiText
import app.ui.text.UiText.ResourceText.TextArg.DynamicStringArg
import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.gartatix.GartaTixActivity
import eu.ralnovik.android.home.LifecycleRepeatCoroutine
import eu.ralnovik.android.home.ChurningFragment
import eu.ralnovik.android.home.CancelDialogLambda
import eu.ralnovik.android.home.CloseSheetLambda
import eu.ralnovik.android.home.DialogDismissLambda
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.home.HomeStartCoroutine
import eu.ralnovik.android.home.HomeViewModel.HomeEffect
import eu.ralnovik.android.home.HomeViewModel2.HomeState
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.homeParent.child.transaction.ListTransactionActivity
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import eu.ralnovik.android.payment.PaymentActivity
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment
import eu.ralnovik.android.recurring.RecurringTopupDetailsActivity
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.upsell.UpsellActivity
import eu.ralnovik.android.vault.presentation.VaultCreationActivity
import eu.ralnovik.android.vault.presentation.VaultSelectionActivity
import kotlin.collections.listOf
import kotlinx.coroutines.launch
import kyc.KycAskParentFragment
import kyc.KycFragment
import evneto.EvneToFragment

/**
 * Holds no state of its own beyond the fragment, so one instance can observe many events. Each
 * event is handled independently of the ones before it.
 */
class HomeStateObserver(val fragment: HomeFragment) : Observer<StateViewModel.UiEvent> {

    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        // The event is matched on its runtime type or object identity, and the first matching
        // branch wins. Several HomeEffect and HomeState cases share a branch or repeat the same
        // target, so either kind opens the same screen. Events with no branch reach the final else
        // and are ignored.
        when (val state = uiEvent as HomeState) {

            is HomeEffect.DisplayAccountDialog -> fragment.dialogHelper.value.showAccountStatus(fragment, state.me, state.type)
            is HomeState.DisplayDialog         -> fragment.dialogHelper.value.showAccountStatus(fragment, state.me, state.type)

            // ORDER CARD

            HomeEffect.OpenCardOrder, HomeState.ShowKycCheck -> {
                // The teen card-order intro flow is started for both the effect and the KYC check
                // state.
                with(fragment) { startActivity(HomeFlowActivity.createIntent(requireContext(), FlowType.ORDER_CARD_TEEN_INTRO)) }
            }
            HomeEffect.OpenCardOrderAskParent, HomeState.OpenCardOrderTeenMoneyRequest -> {
                // The money-request variant of the teen card-order intro is used when the order
                // needs a parent.
                with(fragment) { startActivity(HomeFlowActivity.createIntent(requireContext(), FlowType.ORDER_CARD_TEEN_MONEY_REQUEST_INTRO)) }
            }

            // TEEN

            HomeEffect.OpenMoneyRequest, HomeState.OpenMoneyRequest       -> SyneTorFragment().show(fragment.childFragmentManager, "SyneTorFragment")
            HomeState.CheckAppUpdate                                      -> fragment.lifecycleScope.launch { }
            // The teen referral page is the second page of the savings tab (MainActivity's page 2, home.HomeFragment).
            HomeEffect.OpenReferral                                       -> fragment.lifecycleScope.launch { fragment.content.scrollToPage(1); fragment.content.selectTab(2) }
            HomeState.ObserveState                                        -> fragment.lifecycleScope.launch { }
            // The false flag is passed to the rating intent factory unchanged.
            HomeState.OpenRating                                          -> fragment.startActivity(RatingActivity.RatingIntentFactory.createIntent(fragment.requireContext(), false))
            is HomeEffect.DisplayWelcomeDialog                                 -> fragment.context?.let { context ->
                FeedbackDialog(context).apply {
                    // In the welcome dialog, the chain uses fragment.context?.let and
                    // ?.create()?.show(), so a detached fragment makes it skip the dialog instead
                    // of throwing.
                    iconRes = R.drawable.ic_welcome
                    title = UiText.ResourceText(R.string.welcome_dialog_title)
                    // The subtitle string resource comes from the event, and its amount is filled
                    // into the resource as a dynamic string argument.
                    subtitle = UiText.ResourceText(state.subtitle, listOf(DynamicStringArg(state.amount)))
                    // The single button only dismisses the dialog, through a shared lambda
                    // instance.
                    setFirstButton(UiText.ResourceText(R.string.welcome_dialog_cta), DismissDialogLambda.INSTANCE)
                    backgroundRes = R.drawable.background_vault
                }
            }?.create()?.show()
            is HomeEffect.DisplayBirthdayDialog                           -> {
                // Unlike the welcome dialog, this one uses requireContext, so a birthday event
                // delivered while the fragment is detached throws.
                FeedbackDialog(fragment.requireContext()).apply {
                    iconRes = R.drawable.ic_teen_birthday
                    // The teen's first name is passed through ChildNameFormatter as the title's
                    // text arguments.
                    secondTitle = UiText.ResourceText(R.string.happy_birthday_modale_teen_title, ChildNameFormatter.toTextArgs(state.firstName))
                    // Ages 17 and 18 get their own fixed subtitles. Any other age uses the default
                    // subtitle with the age as text, so age 16 fills in "16".
                    secondSubtitle = when (state.age) {
                        17   -> UiText.ResourceText(R.string.happy_birthday_modale_teen_17_subtitle)
                        18   -> UiText.ResourceText(R.string.happy_birthday_modale_teen_18_subtitle)
                        else -> UiText.ResourceText(R.string.happy_birthday_modale_teen_default_subtitle, listOf(DynamicStringArg(state.age.toString())))
                    }
                    // This dialog sets confettiDisabled explicitly.
                    confettiDisabled = true
                    // The button text follows the same age split: 17 or 18 gets the "infos" label,
                    // and any other age gets "thanks". DialogOkLambda receives the age along with
                    // the fragment.
                    setFirstButton(
                        if (state.age == 17 || state.age == 18) UiText.ResourceText(R.string.happy_birthday_modale_teen_cta_infos)
                        else UiText.ResourceText(R.string.happy_birthday_modale_teen_cta_thanks),
                        DialogOkLambda(state.age, fragment)
                    )
                }.create().show()
            }
            // LifecycleRepeatCoroutine is invoked with the new coroutine's scope. It runs until
            // lifecycleScope is cancelled with the fragment's lifecycle.
            HomeEffect.OpenGPayActivation                                 -> fragment.lifecycleScope.launch { LifecycleRepeatCoroutine(fragment)(this) }
            HomeEffect.OpenVisaVirtualCard                                -> SimpleInformationFragment().apply {
                // Any existing arguments bundle is kept, and the card-info mode "CREATE" is added
                // to it.
                arguments = (arguments ?: Bundle()).apply { putString("EXTRA_CARD_INFO", "CREATE") }
            }.let { LegacyBottomSheetFragment(it, fullHeight = false).show(fragment.requireActivity().supportFragmentManager, it.fragmentTag) }
            // AskButtonAction emits this for non-teen accounts. It opens the same sheet as
            // OpenMoneyRequest.
            HomeState.SyneTor                                        -> SyneTorFragment().show(fragment.childFragmentManager, "SyneTorFragment")
            is HomeState.ChildHome                                        -> with(fragment) {
                // AskButtonAction builds this flag from meRepository.hasParent(). True opens the
                // teen explanation flow, and false opens the parent invitation flow.
                if (state.isTeen) startActivity(HomeFlowActivity.createIntent(requireContext(), FlowType.CHILDHOME_TEEN_EXPLANATION))
                else startActivity(HomeFlowActivity.createIntent(requireContext(), FlowType.CHILDHOME_PARENT_INVITATION))
            }
            // Uses fragment.context?.let, so nothing is launched while the fragment is detached.
            HomeState.OpenSendPayment                                     -> {
                fragment.context?.let { context ->
                    val intent = PaymentActivity.Navigator.createIntent(context, ContactsPayload.SEND, PaymentSetupContactsFragment.ContactsTab.TRANSFER)
                    // Goes through the fragment's intentLauncher rather than startActivity, so the
                    // fragment's launcher callback receives the payment screen's result.
                    fragment.intentLauncher.launch(intent)
                }
            }
            // OpenElleDexTeen and OpenElleDexAdult, handled further down, open the same step-list
            // sheet with the same tag.
            HomeEffect.OpenElleDex                                     -> SimpleStepListFragment.newInstance().show(fragment.childFragmentManager, "SimpleStepListFragment")
            // HomeStartCoroutine runs in lifecycleScope with the launched coroutine as its
            // receiver scope.
            HomeEffect.OpenCardsTab                                       -> fragment.lifecycleScope.launch { HomeStartCoroutine(fragment)(this) }
            is HomeEffect.OpenTellaRex                                 -> {
                // When the app is opened, the choice depends on the parent link. With a parent the
                // teen explanation opens, and without one the banner parent invitation opens. When
                // the app is not opened, the requirements sheet is shown instead.
                if (state.isAppOpened) {
                    if (state.hasParent) fragment.startActivity(HomeFlowActivity.createIntent(fragment.requireContext(), FlowType.CHILDHOME_TEEN_EXPLANATION))
                    else fragment.startActivity(HomeFlowActivity.createIntent(fragment.requireContext(), FlowType.CHILDHOME_BANNER_PARENT_INVITATION))
                } else {
                    TellaRexRequirementsFragment().apply {
                        // ARGS_IS_PARENT is set to false, so the requirements sheet opens in its
                        // non-parent mode.
                        arguments = bundleOf("ARGS_IS_PARENT" to false)
                    }.show(fragment.childFragmentManager, "TellaRexStepsFragment")
                }
            }
            HomeState.ShowAdultCardOrder                               -> {
                // OpenKycAdult below starts the same GartaTixActivity intent.
                with(fragment) { startActivity(GartaTixActivity.Launcher.createIntent(requireContext())) }
            }
            is HomeEffect.LorviNia                                        -> {
                // This branch and OpenLorviNia build the identical intent, with origin TEEN_HOME.
                with(fragment) { startActivity(LorviNiaActivity.IntentFactory.createIntent(requireContext(), state.childId, AnalyticsEvent.LorviNiaSource.Origin.TEEN_HOME)) }
            }
            // The KYC sheet is added to the activity's fragment manager, not the home fragment's
            // child manager. invokeCloseOnDismiss is set to true for it.
            HomeEffect.OpenKyc                                            -> KycFragment().let { LegacyBottomSheetFragment(it, invokeCloseOnDismiss = true).show(fragment.requireActivity().supportFragmentManager, it.fragmentTag) }
            is HomeEffect.OpenLockTransaction                             -> EvneToFragment.newInstance(state.firstName, false).let { LegacyBottomSheetFragment(it).show(fragment.requireActivity().supportFragmentManager, it.fragmentTag) }

            // HOME

            is HomeEffect.OpenSubscriptionInfo                                  -> {
                // The churning sheet is tagged with the home fragment's own fragmentTag inside its
                // child fragment manager.
                ChurningFragment.newInstance(state.type).show(fragment.childFragmentManager, fragment.fragmentTag)
            }
            HomeEffect.OpenKycAdult                                              -> {
                // Routes to the same activity as OpenGartaTix.
                with(fragment) { startActivity(GartaTixActivity.Launcher.createIntent(requireContext())) }
            }
            is HomeEffect.OpenLorviNia                                          -> {
                with(fragment) { startActivity(LorviNiaActivity.IntentFactory.createIntent(requireContext(), state.childId, AnalyticsEvent.LorviNiaSource.Origin.TEEN_HOME)) }
            }
            is HomeEffect.NewVaultRoundUp                                       -> {
                // Launched through notificationLauncher, so that launcher's callback receives the
                // vault creation result. The round-up flag is forwarded to the new vault screen.
                fragment.notificationLauncher.launch(VaultCreationActivity.IntentFactory.createIntent(fragment.requireContext(), state.roundupEnabled))
            }
            HomeEffect.DisplayCouponHidden                                      -> {
                // Opens vault selection with a plain explicit intent and no extras.
                fragment.startActivity(Intent(fragment.requireContext(), VaultSelectionActivity::class.java))
            }
            is HomeEffect.Upsell                                                -> {
                // The feature is passed by its name string. createIntentOrDefault decides which
                // upsell screen that string maps to.
                fragment.startActivity(UpsellActivity.IntentFactory.createIntentOrDefault(fragment.requireContext(), state.feature.name))
            }
            is HomeEffect.BottomSheetButtonHorizontal                          -> {
                // This effect and BottomSheet below render their feedback model the same way, with
                // a null first argument.
                fragment.feedbackRenderer.value.render(null, state.feedbackModel, fragment.requireContext())
            }
            is HomeEffect.BottomSheet                                           -> {
                fragment.feedbackRenderer.value.render(null, state.feedbackModel, fragment.requireContext())
            }

            is HomeState.OpenTransactionDetail                                 -> {
                TransactionDetailFragment.newInstanceForId(state.transactionId).let {
                    // The transaction detail opens full height in the child fragment manager, and
                    // CloseSheetLambda runs when it is dismissed. dismissInvoked is cleared before
                    // show.
                    LegacyBottomSheetFragment(it, fullHeight = true, onDismissCallback = CloseSheetLambda(fragment))
                        .apply { dismissInvoked = false }
                        .show(fragment.childFragmentManager, it.fragmentTag)
                }
            }
            is HomeState.OpenRecurringPaymentEffect                                -> with(fragment) {
                // When meRepository.getMe() returns null, orEmpty passes an empty user id along
                // with the recurring payment id.
                startActivity(RecurringTopupDetailsActivity.createIntent(requireContext(), viewModel.meRepository.getMe()?.id.orEmpty(), state.recurringPaymentId))
            }
            is HomeState.OpenTopupStatus                                           -> {
                TopupStatusDialogFragment().apply {
                    arguments = (arguments ?: Bundle()).apply {
                        // The top-up id is added to any existing arguments bundle before the
                        // dialog is shown.
                        putString("EXTRA_TOPUP_ID", state.topupId)
                    }
                }.show(fragment.childFragmentManager, fragment.fragmentTag)
            }
            is HomeState.OpenChildTransactions                                     -> {
                with(fragment) {
                    // The child id goes to ListTransactionActivity as the EXTRA_CHILD_ID extra.
                    startActivity(Intent(requireContext(), ListTransactionActivity::class.java).apply { putExtra("EXTRA_CHILD_ID", state.childId) })
                }
            }
            is HomeState.DeeplinkEvent                                          -> {
                // The deeplink string is parsed into a Uri and handed to MainActivity's intent
                // factory, so routing happens there.
                fragment.startActivity(MainActivity.IntentFactory.createIntent(fragment.requireContext(), Uri.parse(state.deeplink)))
            }
            HomeState.OpenElleDexTeen, HomeEffect.OpenElleDexAdult             -> {
                SimpleStepListFragment.newInstance().show(fragment.childFragmentManager, "SimpleStepListFragment")
            }
            HomeState.ShowCardOrder, HomeEffect.OpenKycTeen                        -> {
                // The card-order state and the teen KYC effect both open the ask-parent sheet.
                KycAskParentFragment().show(fragment.childFragmentManager, "KycAskParentFragment")
            }
            is HomeState.ShowAlertDialog                                           -> {
                // The shortage dialog receives isReorder. OpenShortageCoupon below shows the same
                // dialog under the same tag.
                CardShortageDialog.newInstance(state.isReorder).show(fragment.childFragmentManager, "KycAskParentFragment")
            }
            is HomeEffect.OpenShortageCoupon                                        -> {
                // Shortage card
                CardShortageDialog.newInstance(state.isReorder).show(fragment.childFragmentManager, "KycAskParentFragment")
            }
            HomeEffect.DisplayCouponActive, HomeState.ShowCouponDialog           -> {
                // The dialog's text is built with TextFactory.plainText from literal French
                // strings, not string resources. The first button only dismisses. The second runs
                // CancelDialogLambda with the fragment.
                fragment.feedbackRenderer.value.render(
                    null,
                    DialogContent.UiContent.TwoChoice(
                        icon = R.drawable.ic_warning,
                        title = TextFactory.plainText("La commande de carte est indisponible"),
                        subtitle = TextFactory.plainText(
                            "En ce moment tu bénéficies de 3 mois gratuits si tu utilises ta carte virtuelle uniquement. Contacte-nous si tu souhaites commander une carte physique, l'offre sera annulée."
                        ),
                        button1Title = TextFactory.plainText("C'est compris"),
                        button1Action = DialogDismissLambda,
                        button2Title = TextFactory.plainText("Nous contacter"),
                        button2Action = CancelDialogLambda(fragment)
                    ),
                    fragment.requireContext()
                )
            }

            // IAU

            is HomeEffect.FlexibleUpdate -> {
                // The update info carried by the effect is passed with the fragment's
                // permissionLauncher to config's startFlexibleUpdate.
                fragment.config.value.startFlexibleUpdate(state.appUpdateInfo, fragment.permissionLauncher)
            }

            else -> {}
        }
    }
}
