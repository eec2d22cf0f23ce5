/*
 * Shows the card list for one member (the signed-in user, or a child picked through arguments when
 * that user can manage family) and runs every card action offered from it. CardOptionsViewModel is
 * the hub: its uiState drives the header, the list, a success dialog and the passcode prompt, and
 * its one-shot events open dialogs, activities or navigation targets. Answers from those dialogs
 * come back through fragment result listeners, and answers from activities through request codes
 * in onActivityResult. Most of these paths end in a call back into the view model, often
 * loadMemberProfile to refresh the list. A passcode-protected step stores its callback in
 * pendingAction and runs it only once the passcode activity returns RESULT_OK.
 */
package app.cards

import android.app.Activity
import android.content.Intent
import eu.ralnovik.android.card.delivery.tracking.CardDeliveryTrackingActivity
import app.activation.ActivationCardConfirmationFragment
import eu.ralnovik.android.sharecusto.ShareCardCustoActivity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AnalyticsTracker
import customerservice.CustomerServiceFacade
import app.di2.AccountViewModel
import app.di2.KycStartGate
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.zalvodor.ZalvoDorFragment
import app.extensions2.canManageFamily
import app.feedback.FeedbackRenderer
import app.googlepay.WalletSecurityViewModel
import app.ui.dialogs.CCRemovedDialogFragment
import app.ui.spacing.ItemSpacingDecoration
import app.ui2.viewBinding
import dimensions.DimensionUtils
import alvibex.TopUpSuccessDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.User
import eu.ralnovik.android.data.models.VelleVanReason
import eu.ralnovik.android.databinding.FragmentSettingsCardBinding
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.passcode.PasscodeActivity
import googlepay.GooglePayManager
import googlepay.StableHardwareIdCallback
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardSettingsFragment : BaseCoroutineFragment(R.layout.fragment_settings_card) {

    /**
     * Nullable binding built by CardSettingsBinder; every use goes through binding?, so code that
     * runs while no view exists skips the view work instead of failing.
     */
    private val binding by viewBinding(CardSettingsBinder)

    private val accountViewModel by viewModel<AccountViewModel>()
    private val cardViewModel by viewModel<WalletSecurityViewModel>()
    /**
     * The member id is fixed when the view model is first created. A family manager gets the
     * EXTRA_CHILD_ID argument ("" if absent); anyone else gets their own id and the argument is
     * ignored. With no signed-in user the id is "".
     */
    private val cardOptionsViewModel by viewModel<CardOptionsViewModel> {
        val me = accountViewModel.getMe()
        if (me != null && me.canManageFamily())
            parametersOf(arguments?.getString("EXTRA_CHILD_ID") ?: "")
        else
            parametersOf(me?.id ?: "")
    }
    private val customerServiceFacade by inject<CustomerServiceFacade>()
    private val walletService by inject<GooglePayManager>()
    private val homeViewModel by inject<HomeFlowController>()
    private val cardRepository by inject<AnalyticsTracker>()
    private val navigationHelper by inject<FeedbackRenderer>()
    private val settingsViewModel by inject<KycStartGate>()
    /**
     * Assigned in onViewCreated from registerForActivityResult; only the StepRetry branch launches
     * it.
     */
    private lateinit var passcodeRequest: ActivityResultLauncher<Intent>
    /**
     * Callback to run after a successful passcode check. Each StepRetry overwrites it, and it is
     * not reset after it runs.
     */
    private var pendingAction: () -> Unit = {}

    /**
     * Created with the fragment, not the view, so the same adapter outlives view recreation;
     * onDestroyView detaches it from the RecyclerView.
     */
    private val adapter = CardListAdapter(settings.getCurrentTheme())

    /**
     * Codes 25 to 28 with RESULT_OK reload the member profile. Only 25 and 26 also show the top-up
     * success dialog, whose button refreshes the account and opens card ordering with true for 26
     * and false for 25. Code 22 with RESULT_OK starts the wallet push, and anything else goes to
     * the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode in arrayOf(27, 28, 25, 26) && resultCode == Activity.RESULT_OK) {
            cardOptionsViewModel.loadMemberProfile()
            if (requestCode == 25 || requestCode == 26) {
                val dialog = TopUpSuccessDialog(requireContext())
                dialog.cancelable = false
                // The child may be absent from the result, in which case the message is formatted
                // with a null first name.
                val member = data?.getParcelableExtra<User>("EXTRA_TOPUP_CHILD")
                dialog.messageView.text =
                    getString(R.string.topup_addcard_first_topup_success, member?.firstName)
                dialog.setCtaClickListener {
                    accountViewModel.refreshInBackground(true)
                    cardOptionsViewModel.openCardOrdering(requestCode == 26)
                }
                dialog.create().show()
            }
        } else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // The observer removes itself after its first delivery, so one result pushes the card
            // to the wallet once. It is registered before provisioning starts.
            cardViewModel.securityResult.observe(viewLifecycleOwner) { securityResult ->
                val me = accountViewModel.getMe()
                walletService.pushCard(
                    WeakReference(requireActivity()),
                    securityResult!!,
                    me?.profile?.homeAddress,
                    me?.profile?.displayName() ?: "",
                    me?.phoneNumber ?: ""
                )
                cardViewModel.securityResult.removeObservers(viewLifecycleOwner)
            }
            // Asks the wallet client for the active wallet id; the callback hands the device id
            // and wallet id to provisionWallet.
            walletService.client
                .activeWalletId
                .addOnCompleteListener(
                    StableHardwareIdCallback(
                        walletService, { deviceId, walletId ->
                            cardViewModel.provisionWallet(deviceId, walletId)
                        }, WeakReference(requireActivity())
                    )
                )
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reloads on every resume, so the list is current whenever the user returns from another
     * screen or activity.
     */
    override fun onResume() {
        super.onResume()
        cardOptionsViewModel.loadMemberProfile()
    }

    override fun onDestroyView() {
        // Looks the list up by id rather than through binding and clears its adapter before the
        // view is destroyed, because the adapter field lives longer than the view.
        view?.findViewById<RecyclerView>(R.id.rv_cards)?.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Idle and Empty steps leave the screen untouched; every other step is matched below, and
        // unmatched ones fall into the empty else.
        cardOptionsViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            val state = uiState as CardOptionsViewModel.State
            binding?.apply {
                val step = state.step
                when {
                    step !is CardOptionsViewModel.UiStep.StepIdle && step != CardOptionsViewModel.UiStep.StepEmpty -> {
                        when (step) {
                            is CardOptionsViewModel.UiStep.StepCardList -> {
                                // The title carries the child's name, and the header is shown only
                                // when the step says the viewer is the parent.
                                this.header.apply {
                                    setText(getString(R.string.parent_child_card_title, step.childName))
                                    visibility = if (step.isParent) View.VISIBLE else View.GONE
                                    setOnBackClickListener { handleBackPress(true) }
                                }
                                this.scrollView.apply {
                                    // Replaced on each list emission. Any scroll past the top
                                    // (scrollY > 0) gives the header a solid glassGrey background
                                    // built with DimensionUtils.dp(16). Scrolling back to 0
                                    // restores the transparent drawable.
                                    setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                                        header.background =
                                            if (scrollY > 0) ContextCompat.getColor(requireContext(), R.color.glassGrey)
                                                .toSolidDrawable(DimensionUtils.dp(16))
                                            else DimensionUtils.TRANSPARENT_DRAWABLE
                                    }
                                }
                                // The adapter diffs the new list against the current one.
                                adapter.submitList(step.cards)
                            }
                            is CardOptionsViewModel.UiStep.StepLoaded -> {
                                val user = step.childName
                                // Shows the non-cancelable dialog only when isLoaded is true;
                                // isRefreshing picks between the two freeze messages, and the
                                // button does nothing extra.
                                if (step.isLoaded) {
                                    TopUpSuccessDialog(requireContext()).apply {
                                        cancelable = false
                                        messageView.text = getString(
                                            if (step.isRefreshing) R.string.card_freeze_success else R.string.card_freeze_success_teen,
                                            user
                                        )
                                        setCtaClickListener {}
                                    }.create().show()
                                }
                            }
                            is CardOptionsViewModel.UiStep.StepRetry -> {
                                // The callback must be stored before launching, because the result
                                // handler runs whatever pendingAction holds when RESULT_OK
                                // arrives.
                                pendingAction = step.callback
                                passcodeRequest.launch(
                                    PasscodeActivity.IntentBuilder.createIntent(
                                        requireContext(),
                                        false
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        // Events are consumed once, unlike uiState, so dialogs and navigation they trigger are not
        // repeated when the view is recreated.
        cardOptionsViewModel.events.observeEvents(this) { event ->
            when (event) {
                CardOptionsEvent.OpenCardOrdering -> {
                    // For example, 1 attempt left starts an instant issue for the member id, while
                    // 0 sends the user to the KYC check for ordering; HardwareOrdering below
                    // follows the same rule.
                    if (cardOptionsViewModel.instantIssueAttemptsLeft > 0) {
                        homeViewModel.attemptInstantIssue(
                            cardOptionsViewModel.me?.id ?: ""
                        )
                    } else {
                        checkKycForCardOrdering(cardOptionsViewModel.me)
                    }
                }
                is CardOptionsEvent.ShowToast -> {
                    TopUpSuccessDialog(requireContext()).apply {
                        cancelable = false
                        messageView.text =
                            if (event.stringRes != 0) getString(event.stringRes) else event.message
                        setCtaClickListener { homeViewModel.dismissMction(HomeFlowController.ActionType.INSTANT_ISSUE) }
                    }.create().show()
                }
                CardOptionsEvent.DisableRemoveCard -> {
                    ZalvoDorFragment.newInstance(
                        cardOptionsViewModel.cardId ?: "",
                        false
                    )
                        .show(childFragmentManager, "tag")
                }
                // Shown on the activity's fragment manager rather than this fragment's child
                // manager.
                CardOptionsEvent.GooglePaySettings -> {
                    app.googlepay.GooglePayActivationFragment()
                        .show(requireActivity().supportFragmentManager, "GooglePayActivationFragment")
                }
                CardOptionsEvent.ChooseSetChargingSource -> {
                    val chargingFragment = ChargingSourceSelectionBottomFragment.newInstance(
                        requireActivity() as AppCompatActivity,
                        cardOptionsViewModel.me?.id ?: ""
                    )
                    val childManager = childFragmentManager
                    chargingFragment.show(childManager, ChargingSourceSelectionBottomFragment.TAG)
                }
                // Navigates only when a member is loaded; otherwise the event is dropped.
                CardOptionsEvent.GooglePayStatus -> {
                    val me = cardOptionsViewModel.me
                    if (me != null) {
                        findNavController().navigate(
                            RequestGooglePaySettingsTeen(
                                me,
                                FragmentNavigatorExtras()
                            )
                        )
                    }
                }
                CardOptionsEvent.HardwareOrdering -> {
                    if (cardOptionsViewModel.instantIssueAttemptsLeft > 0) {
                        homeViewModel.attemptInstantIssue(
                            cardOptionsViewModel.me?.id ?: ""
                        )
                    } else {
                        checkKycForCardOrdering(cardOptionsViewModel.me)
                    }
                }
                CardOptionsEvent.GoToCustomerService -> {
                    customerServiceFacade.openGoodsDeliveryResolver(
                        CardOperationResolveFragment.CS_CREATE_NEW_TICKET
                    )
                }
                CardOptionsEvent.ReorderNotDeliveredCard -> {
                    ResolveFragment.newInstance(cardOptionsViewModel.cardId ?: "")
                        .show(childFragmentManager, ResolveFragment.TAG)
                }
                // Records the click with the member id before navigating.
                CardOptionsEvent.TransferBalance -> {
                    cardRepository.trackTransferClicked(cardOptionsViewModel.me?.id ?: "")
                    findNavController().navigate(TransferDestinationTypeCard)
                }
                is CardOptionsEvent.ShowCcRemovedDialog -> {
                    // Skips the dialog when no view exists or when navigation already sits on the
                    // removed-card dialog destination.
                    if (binding != null && findNavController().currentDestination?.id != R.id.cc_removed_dialogfragment) {
                        CCRemovedDialogFragment.newInstance().show(
                            this@CardSettingsFragment.childFragmentManager,
                            CCRemovedDialogFragment.TAG
                        )
                    }
                }
                CardOptionsEvent.ActivateCard -> {
                    // A parent activating a child's card (a child who has a phone) confirms first.
                    val child = cardOptionsViewModel.me
                    // Any other case, including the user's own card, opens ActivateCardDialog
                    // directly with the card id, or "" when none is known.
                    if (child != null && child.id != accountViewModel.getMe()?.id && !child.noPhoneNumber) ActivationCardConfirmationFragment().apply {
                        arguments = bundleOf("EXTRA_CHILD_ID" to child.id, "EXTRA_CHILD_NAME" to child.profile?.firstName, "EXTRA_CARD_ID" to cardOptionsViewModel.cardId)
                    }.show(childFragmentManager, "ActivationCardConfirmationFragment") else
                    ActivateCardDialog.newInstance(cardOptionsViewModel.cardId ?: "")
                        .show(childFragmentManager, ActivateCardDialog.TAG)
                }
                // The 22 passed to show is the same value the wallet branch of onActivityResult
                // matches.
                CardOptionsEvent.CreateStoreUserInfo -> {
                    AddressFormScreen(
                        WeakReference(requireActivity()),
                        cardOptionsViewModel.me,
                        walletService.userAddress
                    ).show(
                        22
                    )
                }
                CardOptionsEvent.GotShortage -> {
                    ReorderOfferFragment.newInstance().show(childFragmentManager, "imgdlg")
                }
                is CardOptionsEvent.OpenCardSettings -> OrderCardShortageFragment().apply {
                    arguments = bundleOf("EXTRA_CHILD_ID" to event.childId, "EXTRA_CARD_ID" to event.cardId)
                }.show(childFragmentManager, "OrderCardShortageFragment")
                is CardOptionsEvent.DisplayCardNumber -> app.cardnumbers.CardFragment().apply {
                    arguments = bundleOf("EXTRA_CARD_ID" to event.cardId)
                }.show(childFragmentManager, "CardFragment")
                is CardOptionsEvent.DisplayCardPin -> app.cardnumbers.CardFragment().apply {
                    arguments = bundleOf("EXTRA_CARD_ID" to event.cardId, "EXTRA_PIN" to true)
                }.show(childFragmentManager, "CardFragment")
                is CardOptionsEvent.ShareCusto -> startActivity(Intent(requireContext(), ShareCardCustoActivity::class.java)
                    .putExtra("EXTRA_CARD_ID", event.cardId).putExtra("EXTRA_COLOR", event.design)
                    .putExtra("EXTRA_CUSTO", event.custo).putExtra("EXTRA_CARD_SCHEME", event.scheme))
                is CardOptionsEvent.ShowCardForChild -> startActivity(Intent(requireContext(), CardDeliveryTrackingActivity::class.java)
                    .putExtra("ARGS_CHILD_ID", event.childId).putExtra("ARGS_CARD_ID", event.cardId))
            }
        }

        // Registered on each view creation, and each registration replaces passcodeRequest. Only
        // RESULT_OK runs the stored callback; a cancelled passcode check does nothing.
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    pendingAction()
                }
            }
        }.apply {
            passcodeRequest = this
        }

        // Registered through the fragment-level extension, which listens on the parent fragment
        // manager, and without the view lifecycle owner used by the listeners below. Without a
        // true continue flag the result is ignored.
        setFragmentResultListener(
            "ZalvoDorResultKey"
        ) { key, bundle ->
            if (bundle.getBoolean("RESULT_BUNDLE_KEY_CONTINUE", false)) {
                cardOptionsViewModel.apply {
                    // cardPending is set before the request so the view model sees it when
                    // handling the card id ("" if missing).
                    cardPending = true
                    onCardSettingsRequested(
                        bundle.getString("RESULT_BUNDLE_KEY_CARD_ID") ?: ""
                    )
                }
            }
        }
        // A reason in the result retries card ordering for the current card with that reason; no
        // reason pops this screen.
        childFragmentManager.setFragmentResultListener(
            "VelleVanNotDeliverResultKey",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getParcelableExtraVE<VelleVanReason>("OPERATION_REASON")?.let {
                cardViewModel.attemptCardOrdering(cardOptionsViewModel.cardId ?: "", it)
            } ?: run {
                findNavController().popBackStack()
            }
        }
        // Shows the PIN for the returned card id, or "" when the bundle has none.
        childFragmentManager.setFragmentResultListener(
            "PIN_CODE",
            viewLifecycleOwner
        ) { _, bundle ->
            cardOptionsViewModel.showCardPin(bundle.getString("CARD_ID") ?: "")
        }
        // Only the proceed answer opens the reorder confirmation; any other operation value,
        // including the 0 default, is ignored.
        childFragmentManager.setFragmentResultListener(
            "OrderCardShortageCouponRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            when (bundle.getInt("RESULT_BUNDLE_KEY_OPERATION")) {
                ReorderOfferFragment.RESULT_PROCEED_QUESTION -> {
                    ReorderNotDeliverCardDialog.show(childFragmentManager)
                }
            }
        }
        // Any answer on this key reorders the hardware card; the bundle is not read.
        childFragmentManager.setFragmentResultListener(
            ReorderNotDeliverCardDialog.REQUEST_KEY,
            viewLifecycleOwner
        ) { _, _ ->
            cardOptionsViewModel.reorderHWCard()
        }
        childFragmentManager.setFragmentResultListener(
            "ActivationCardConfirmationResultKey",
            viewLifecycleOwner
        ) { _, bundle ->
            when (bundle.getInt("RESULT_BUNDLE_KEY_OPERATION")) {
                // A destroy answer opens the resolve flow for the current card, while a destroyed
                // answer leaves this screen.
                CardResolveFragment.RESULT_DESTROY -> {
                    ResolveFragment.newInstance(cardOptionsViewModel.cardId ?: "")
                        .show(childFragmentManager, ResolveFragment.TAG)
                }

                CardResolveFragment.RESULT_DESTROYED -> {
                    findNavController().popBackStack()
                }
                // The activation confirmation answers with the card to activate.
                else -> bundle.getString("RESULT_BUNDLE_CARD_ID")?.let {
                    ActivateCardDialog.newInstance(it, bundle.getString("EXTRA_CARD_CHILD_NAME")).show(childFragmentManager, ActivateCardDialog.TAG)
                }
            }
        }

        // Any activation result reloads the profile so the list shows the card's new state.
        childFragmentManager.setFragmentResultListener(
            "ActivateCardResultKey",
            viewLifecycleOwner
        ) { _, _ ->
            cardOptionsViewModel.loadMemberProfile()
        }
        // Change animations are turned off so an updated row is redrawn in place instead of
        // cross-fading. The cast expects the default item animator, and the spacing decoration
        // adds 16dp between rows but not at the outer edges.
        binding?.list?.apply {
            adapter = this@CardSettingsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            addItemDecoration(
                ItemSpacingDecoration(
                    DimensionUtils.dp(16),
                    includeEdge = false
                )
            )
        }
    }

    companion object CardSettingsFactory {
        /**
         * Puts the child id into the arguments, keeping any already there; the view model factory
         * reads it only when the signed-in user can manage family.
         */
        fun newInstance(childId: String): CardSettingsFragment {
            return CardSettingsFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putString("EXTRA_CHILD_ID", childId)
                }
            }
        }
    }

    object CardSettingsBinder : (View) -> FragmentSettingsCardBinding {
        /**
         * The root must be a NestedScrollView, or the cast throws. A missing header_view or
         * rv_cards throws a NullPointerException naming the missing resource.
         */
        override fun invoke(view: View): FragmentSettingsCardBinding {
            return FragmentSettingsCardBinding(
                view as NestedScrollView,
                view.findViewById(R.id.header_view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.header_view))
                    ),
                view,
                view.findViewById(R.id.rv_cards)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(R.id.rv_cards)
                        )
                    )
            )
        }

    }
}
