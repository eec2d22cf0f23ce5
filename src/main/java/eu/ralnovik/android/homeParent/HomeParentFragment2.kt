/*
 * Runs the parent-side flow for adding or accepting a child inside one container, swapping in one
 * child fragment per step. onViewCreated reads the arguments and account data, registers observers
 * on the activity-scoped OnboardingFlowViewModel, and then picks the first step: too many
 * children, the upsell activity, the accept intro or the add intro. Every step passes through
 * showState, which sets the status bar style, works out a progress fraction and builds the screen.
 * Validated steps come back through validatedFlowLiveData, which either finishes the activity with
 * a result, detours through the shipping address screen, jumps to the card recap, or hands the
 * step to ParentHomeLoadSuspend.
 */
package eu.ralnovik.android.homeParent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onboarding.address.AddressDeliveryFragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseActivity
import app.dialogs.BaseCoroutineFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.extensions2.showErrorSnackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.ObratroStatus
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.upsell.UpsellActivity
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.childselect.ParentHomeLoadSuspend
import kotlinx.coroutines.launch
import app.onboarding2.AccountCreationFragment
import app.onboarding2.ArticleSearchFragment
import app.onboarding2.ChildFormFragment
import app.onboarding2.ChildPhoneFragment
import app.onboarding2.CustomizeColorFragment
import app.onboarding2.InviteParentFragment
import app.onboarding2.OnboardingCustomizeCardFragment
import app.onboarding2.OnboardingSimpleInformationFragment
import app.onboarding2.SetupCodeFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui4.OnboardingRecapFragment
import customerservice.CustomerServiceFacade
import app.ui.text3.hideKeyboard
import app.ui.text3.StatusBarHelper
import app.address.OnboardingFlowViewModel

class HomeParentFragment2 : BaseCoroutineFragment() {

    /**
     * Both view models are scoped to the host activity rather than this fragment, so their state,
     * including userInputs, outlives any single child screen.
     */
    internal val cardViewModel: OnboardingFlowViewModel by viewModel(ownerProducer = { requireActivity() })
    private val homeViewModel: AccountViewModel by viewModel(ownerProducer = {requireActivity() })
    private val customerService: CustomerServiceFacade by inject()

    /**
     * Set from the "childId" argument in onViewCreated. It is empty in the add-child case and
     * non-empty in the accept-child case.
     */
    private var childId: String = ""
    /**
     * Taken from the matching membership at start, and replaced by the first name parsed from the
     * child form once that step validates.
     */
    private var childFirstName: String? = null
    private var shippingAddress: Address? = null
    /**
     * Read from the "back" argument in onViewCreated. Only the intro and accept-success screens
     * use it, for their back arrow.
     */
    private var isBackEnabled = false

    // Form inputs kept aside while the shipping address screen is shown
    private val savedStates = HashMap<FlowType, String?>()

    companion object {
        // Writes the two argument keys that onViewCreated reads back. A null childId is stored as
        // is and later becomes "".
        fun newInstance(childId: String? = null, back: Boolean = false): HomeParentFragment2 {
            val fragment = HomeParentFragment2()
            val args = fragment.arguments ?: Bundle()
            args.putString("childId", childId)
            args.putBoolean("back", back)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_add_child_flow, container, false)

    /**
     * Builds a Flow for a recap row, pre-filled from the card view model and the last Google
     * sign-in. That account is null when no one has signed in.
     */
    private fun prefilledFlow(flowType: FlowType) = Flow(flowType, cardViewModel.getPrefilledValue(flowType, GoogleSignIn.getLastSignedInAccount(requireContext())))

    internal fun showState(flow: Flow) {
        // The fraction only reaches SetupCodeFragment and the two recap screens. For example,
        // PARENT_SETUP_CODE passes 0.8f, while unlisted ids such as the intro steps get 0.0f.
        val progress = when (flow.id) {
            FlowType.PARENT_CARD_SHIPPING_ADDRESS -> 0.32f
            FlowType.PARENT_CARD_CUSTO_COLOR -> 0.48f
            FlowType.PARENT_CARD_CUSTO_TEXT -> 0.64f
            FlowType.PARENT_SETUP_CODE -> 0.8f
            FlowType.PARENT_RECAP_CARD -> 1.0f
            FlowType.PARENTHOME_ADDCHILD_FORM -> 0.16f
            else -> 0.0f
        }

        // The style is reset to false first, then set to true for the form-like steps. Ids matched
        // by neither branch keep the false just applied.
        if (requireActivity() is HomeFlowActivity) {
            (activity as BaseActivity).applyStatusBarStyle(false)
            when (flow.id) {
                FlowType.PARENT_CARD_CUSTO_COLOR,
                FlowType.PARENT_SETUP_CODE,
                FlowType.PARENT_CARD_CUSTO_TEXT,
                FlowType.PARENT_RECAP_CARD,
                FlowType.PARENT_CARD_SHIPPING_ADDRESS,
                FlowType.PARENTHOME_ADDCHILD_FORM
                -> (activity as BaseActivity).applyStatusBarStyle(true)

                FlowType.PARENTHOME_ADDCHILD_INTRO,
                FlowType.PARENTHOME_ACCEPT_CHILD_INTRO,
                FlowType.PARENTHOME_ACCEPT_CHILD_SUCCESS,
                FlowType.PARENTHOME_ADDCHILD_SUCCESS,
                FlowType.PARENT_ORGANIZATION_INVITE_SHARE,
                FlowType.PARENT_ORGANIZATION_INVITE,
                FlowType.PARENT_CARD_SHIPPED
                -> (activity as BaseActivity).applyStatusBarStyle(false)
                else -> {
                }
            }
        }

        // Any id not listed here gives null and returns early, so the current child fragment stays
        // on screen and the keyboard is left alone.
        val fragment = when (flow.id) {
            FlowType.PARENT_CARD_SHIPPED -> OnboardingSimpleInformationFragment.newInstance(
                Flow(FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED),
                childFirstName,
                false
            )
            FlowType.PARENT_SETUP_CODE -> SetupCodeFragment.newInstance(flow, progress, false, false)
            FlowType.PARENT_CARD_CUSTO_COLOR -> CustomizeColorFragment.newInstance(flow, false)
            FlowType.PARENT_CARD_CUSTO_TEXT -> OnboardingCustomizeCardFragment.newInstance(flow, false)
            // Overwrites the incoming Flow's value with the child's first name before it is handed
            // to AccountCreationFragment.
            FlowType.CHILD_BIRTHDAY_BIS -> {
                flow.value = childFirstName
                AccountCreationFragment.newInstance(flow)
            }
            FlowType.PARENTHOME_ADDCHILD_PHONE,
            FlowType.PARENTHOME_ADDCHILD_ACCOUNT_CREATION -> ChildPhoneFragment.newInstance(flow, 1f, true)
            // Snapshots the view model's inputs before the address screen can change them. The
            // PARENT_SHIPPING_ADDRESS branch in onViewCreated puts them back.
            FlowType.PARENT_CARD_SHIPPING_ADDRESS -> {
                savedStates.clear()
                savedStates.putAll(cardViewModel.userInputs)
                AddressDeliveryFragment.newInstance(flow, 0.32f, true)
            }

            // Asks the account view model to refresh in the background each time an invite screen
            // is shown.
            FlowType.PARENT_ORGANIZATION_INVITE_SHARE,
            FlowType.PARENT_ORGANIZATION_INVITE -> {
                homeViewModel.refreshInBackground(false)
                InviteParentFragment.newInstance(flow)
            }

            // Both recap variants list the same six child fields, each pre-filled through
            // prefilledFlow.
            FlowType.PARENT_CARD_CUSTO_TEXT_RECAP,
            FlowType.PARENT_CHILD_ACCOUNT_CREATED_RECAP -> {
                val flows = listOf(
                    FlowType.CHILD_FIRSTNAME,
                    FlowType.CHILD_LASTNAME,
                    FlowType.CHILD_BIRTHDAY,
                    FlowType.SETTINGS_PHONE,
                    FlowType.CHILD_EMAIL,
                    FlowType.CHILD_REFERRAL_CODE
                )
                OnboardingRecapFragment.newInstance(flow, flows.map {
                    prefilledFlow(
                        it
                    )
                }, false, progress)
            }
            FlowType.PARENTHOME_ADDCHILD_SUCCESS -> OnboardingSimpleInformationFragment.newInstance(
                Flow(FlowType.PARENTHOME_ADDCHILD_SUCCESS),
                childFirstName,
                false
            )
            FlowType.PARENTHOME_ADDCHILD_FORM -> ChildFormFragment.newInstance(
                flow,
                0.16f,
                false,
                shippingAddress = shippingAddress
            )
            FlowType.PARENTHOME_ADDCHILD_INTRO,
            FlowType.PARENTHOME_ACCEPT_CHILD_INTRO,
            FlowType.PARENTHOME_ACCEPT_CHILD_SUCCESS
            -> {
                // Only the accept intro carries the child id, as the Flow's value. The other two
                // screens in this group keep whatever value they arrived with.
                if (flow.id == FlowType.PARENTHOME_ACCEPT_CHILD_INTRO) flow.value = childId
                OnboardingSimpleInformationFragment.newInstance(flow, childFirstName, showBackArrow = isBackEnabled)
            }
            // The card recap shows colour, text and PIN code, so the PIN-code check in
            // onViewCreated can send color or text edits straight back here.
            FlowType.PARENT_RECAP_CARD -> {
                val flows = listOf(
                    FlowType.PARENT_CARD_CUSTO_COLOR,
                    FlowType.PARENT_CARD_CUSTO_TEXT,
                    FlowType.PARENT_PINCODE
                )
                OnboardingRecapFragment.newInstance(flow, flows.map {
                    prefilledFlow(
                        it
                    )
                }, false, progress)
            }
            else -> null
        } ?: return

        if (fragment !is ArticleSearchFragment) context?.hideKeyboard(requireView())
        // Each step replaces the previous fragment without adding to the back stack.
        childFragmentManager.beginTransaction().replace(R.id.fragment, fragment, fragment.fragmentTag).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The identity fields are filled before any observer is registered or the first state is
        // shown, because showState reads them.
        childId = arguments?.getString("childId") ?: ""
        // With an empty childId this matches only a member whose id is itself "", so
        // childFirstName usually stays null in the add case.
        childFirstName = homeViewModel.memberships.firstOrNull { it.member?.id == childId }?.member?.profile?.firstName
        shippingAddress = homeViewModel.me?.profile?.shippingAddress

        cardViewModel.flowLiveData.observe(viewLifecycleOwner) { oneShot ->
            oneShot.take()?.let { showState(it) }
        }
        cardViewModel.errorsLiveData.observe(viewLifecycleOwner) { oneShot ->
            oneShot.take()?.let {
                showErrorSnackbar(ResponseWrapper(errors = it), this@HomeParentFragment2.view)
            }
        }
        // Handles a step the user has confirmed. The id alone decides whether to close, report
        // success, reroute or continue.
        cardViewModel.validatedFlowLiveData.observe(viewLifecycleOwner) { oneShot ->
            oneShot.take()?.let {
                when (it.id) {
                    // A null id closes the flow without setting a result.
                    null -> closeSelf()
                    FlowType.PARENTHOME_ADDCHILD_TOOMANY -> {
                        closeSelf()
                        customerService.openChat()
                    }
                    // These end states report RESULT_OK to the caller with the child's first name
                    // under "EXTRA_CHILD_NAME", then close.
                    FlowType.PARENTHOME_ADDCHILD_SUCCESS,
                    FlowType.PARENTHOME_ACCEPT_CHILD_SUCCESS,
                    FlowType.PARENT_CHILD_ACCOUNT_CREATED,
                    FlowType.PARENT_CARD_SHIPPED,
                    FlowType.PARENTHOME_ADDCHILD_CARD_SHIPPED,
                    FlowType.PARENTHOME_ADDCHILD_ACCOUNT_CREATION -> {
                        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_CHILD_NAME", childFirstName))
                        closeSelf()
                    }
                    else -> {
                        // A form Profile that fails to parse, or has no first name, leaves
                        // childFirstName as "" rather than null.
                        if (it.id == FlowType.PARENTHOME_ADDCHILD_FORM) {
                            childFirstName = Profile.fromJson(it.value)?.firstName ?: ""
                        }
                        // Coming back from the address screen restores the inputs saved in
                        // showState, stores the parsed address and returns to the child form.
                        // ChildFormFragment receives that address.
                        if (it.id == FlowType.PARENT_SHIPPING_ADDRESS) {
                            cardViewModel.userInputs.putAll(savedStates)
                            shippingAddress = Address.fromJson(it.value)
                            showState(Flow(FlowType.PARENTHOME_ADDCHILD_FORM, childId))
                        } else if (isPinCodeSet() && arrayListOf(FlowType.PARENT_CARD_CUSTO_COLOR, FlowType.PARENT_CARD_CUSTO_TEXT).contains(it.id)) {
                            showState(Flow(FlowType.PARENT_RECAP_CARD))
                        } else {
                            // Every other validated step goes to ParentHomeLoadSuspend, launched
                            // in the fragment's lifecycleScope.
                            lifecycleScope.launch { ParentHomeLoadSuspend(this@HomeParentFragment2, it) }
                        }
                    }
                }
            }
        }

        // Handles a bare step id. The intro and accept-success steps close the flow, while the
        // others move to the next id from getFlowAfter. A null next id shows nothing.
        cardViewModel.flowIdLiveData.observe(viewLifecycleOwner) { oneShot ->
            oneShot.take()?.let {
                val nextFlow: FlowType? = when (it) {
                    FlowType.PARENTHOME_ADDCHILD_INTRO,
                    FlowType.PARENTHOME_ACCEPT_CHILD_INTRO,
                    FlowType.PARENTHOME_ACCEPT_CHILD_SUCCESS -> {
                        closeSelf()
                        null
                    }
                    // Leaving the shipping address screen this way always returns to the child
                    // form.
                    FlowType.PARENT_CARD_SHIPPING_ADDRESS -> FlowType.PARENTHOME_ADDCHILD_FORM
                    else -> cardViewModel.getFlowAfter(it, false)
                }
                nextFlow?.let {
                    showState(Flow(it))
                }
            }
        }

        cardViewModel.flowStateLiveData.observe(viewLifecycleOwner) { oneShot ->
            oneShot.take()?.let { showState(it) }
        }

        // Read before the first showState below, because the intro screens take their back-arrow
        // flag from it.
        isBackEnabled = arguments?.getBoolean("back", false) ?: false

        val me = homeViewModel.me
        val memberships = homeViewModel.memberships.size
        val acceptedMemberships = homeViewModel.memberships.filter { member ->  member.status == ObratroStatus.APPROVED}.size
        // Without a subscription the limit is 1. So one existing membership gives 1 >= 1, and the
        // upsell activity opens instead of the flow.
        val maxChildren = me?.subscription?.maxChildren ?: 1
        val shouldUpsellBeShown = memberships >= (maxChildren)
        // Needs at least five approved memberships and allowedToAddChild being explicitly false. A
        // null flag skips this branch.
        if(acceptedMemberships >= 5 && me?.allowedToAddChild == false) {
            showState(Flow(FlowType.PARENTHOME_ADDCHILD_TOOMANY))
        } else if (childId.isNotEmpty()) {
            when {
                shouldUpsellBeShown -> startActivity(UpsellActivity.createIntent(requireContext(), "ADD_CHILD"))
                else -> showState(Flow(FlowType.PARENTHOME_ACCEPT_CHILD_INTRO, childId))
            }
        } else {
            when {
                shouldUpsellBeShown -> startActivity(UpsellActivity.createIntent(requireContext(), "ADD_CHILD"))
                else -> showState(Flow(FlowType.PARENTHOME_ADDCHILD_INTRO))
            }
        }
    }

    /**
     * Counts as set whenever the pre-filled PIN value is non-null, even if the value is empty.
     */
    private fun isPinCodeSet() : Boolean{
        val pinCode = cardViewModel.getPrefilledValue(FlowType.PARENT_PINCODE, GoogleSignIn.getLastSignedInAccount(requireContext()))
        return pinCode != null
    }
}

/** Dark status bar icons over the light form steps ([light] true), light icons over the illustrated ones. */
private fun BaseActivity.applyStatusBarStyle(light: Boolean) = StatusBarHelper.setLightStatusBar(this, light)
