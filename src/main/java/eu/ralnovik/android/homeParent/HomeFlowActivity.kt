/*
 * Runs a multi-step flow inside one activity, putting one fragment per step into R.id.fragment.
 * The launching intent names the first FlowType, an optional child id and a reorder flag. showFlow
 * turns each step into a fragment, chosen by the FlowType ordinal, or finishes the activity with a
 * result that carries a child profile. Later steps come from two sources: NumberlessInfoViewModel
 * navigation events, which are always collected, and OnboardingFlowViewModel LiveData events,
 * which are observed only for a fixed set of starting flows. navigateTo and onBackPressed ask the
 * view model for the step after currentFlow, and a null answer ends the flow.
 */
package eu.ralnovik.android.homeParent

import app.onboarding2.AccountCreationFragment
import app.onboarding.address.AddressConfirmationFragment
import app.onboarding.address.AddressDeliveryFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseActivity
import app.cardorder.CardOrderIntroFragment
import childorder.ChildCardOrderFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.binding.DualLayoutBinding
import app.feedback.bindToActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TopupRequest
import eu.ralnovik.android.onboarding.fragments.SpendingLimitNoKycFragment
import eu.ralnovik.android.parentrequest.TopupRequestAmountFragment
import eu.ralnovik.android.parentrequest.TopupRequestReasonFragment
import eu.ralnovik.android.topup.AddTopupCardFragment
import app.extensions2.canManageFamily
import app.extensions2.showErrorSnackbar
import app.address.OnboardingFlowViewModel
import app.onboarding2.AddressIssueConfirmationFragment
import flowsteps.CardOrderStepFragment
import app.belberen.BelbeRenFragment
import app.onboarding2.ChildPhoneFragment
import app.onboarding2.ComposeStepFragment
import app.onboarding2.CustomizeColorFragment
import app.onboarding2.FlowHostFragment
import flowsteps.InformationStepFragment
import app.onboarding2.NumberlessInfoViewModel
import app.onboarding2.OnboardingCustomizeCardFragment
import app.onboarding2.OnboardingSimpleInformationFragment
import app.ordercard.OrderCardIntroParentFragment
import app.onboarding2.SetupCodeFragment
import kotlinx.coroutines.launch
import app.di2.Flow
import app.di2.FlowType
import app.di2.NavigationEvents
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.get
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import app.onboarding2.canGoBack
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui4.OnboardingRecapFragment

class HomeFlowActivity : BaseActivity() {

    /**
     * Supplies prefilled values, user inputs and the next-step lookup, and raises the LiveData
     * events that move the flow on; its extraInputs map carries the child id to createFlow.
     */
    private val viewModel by viewModel<OnboardingFlowViewModel>()

    /**
     * Event stream of NumberlessInfoViewModel.NavigationEvent values, collected in onCreate for as
     * long as the lifecycle scope lives.
     */
    private val navigationEvents: NavigationEvents by inject()

    /**
     * The step last shown by showFlow, after the account-based redirect. navigateTo clears it when
     * no step follows, and onBackPressed reads it to decide what back does.
     */
    private var currentFlow: FlowType? = null

    private lateinit var binding: DualLayoutBinding
    /**
     * Read from the intent; showFlow uses it to pick the topup child among memberships, and some
     * steps receive it as their flow value. When it is null, the membership lookup matches an
     * entry whose member or member id is null, if one exists.
     */
    private var childId: String? = null
    /**
     * Copied into the Flows built in onCreate, in createFlow and in the navigation-event handler,
     * and passed to getFlowAfter in navigateTo.
     */
    private var isReorderCard: Boolean = false

    /**
     * Starts false; showFlow sets it before each fragment swap, true only for a fixed set of step
     * ordinals.
     */
    val loadingState = MutableStateFlow(false)

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before anything else uses binding; the error observer below shows its snackbars
        // on binding.topLayout.
        binding = DualLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindToActivity(this, binding.root)

        // FlowType.valueOf throws on a name that matches no constant. A missing extra gives null,
        // and showFlow(null) then finishes at once with RESULT_OK.
        val flowId = intent.getStringExtra(EXTRA_FLOW_ID)?.let { FlowType.valueOf(it) }
        childId = intent.getStringExtra(EXTRA_CHILD_ID)
        isReorderCard = intent.getBooleanExtra(EXTRA_IS_REORDER_CARD, false)

        showFlow(flowId?.let { Flow(it, isReorderCard = isReorderCard) })

        // Stored as an empty string when no child id came with the intent; createFlow reads it
        // back as the card owner.
        viewModel.extraInputs[CHILD_ID_KEY] = childId.orEmpty()

        // Collected in lifecycleScope, so collection stops when the activity is destroyed. Unlike
        // the LiveData observers below, it is set up whatever the starting flow is.
        lifecycleScope.launch {
            navigationEvents.events.collect { event ->
                when (event) {
                    is NumberlessInfoViewModel.NavigationEvent.Next -> {
                        // Next always leads to a PIN code step, for the parent or the teen card
                        // order depending on event.isParent.
                        val flowId = if (event.isParent)
                            FlowType.ORDER_CARD_PARENT_PIN_CODE
                        else
                            FlowType.ORDER_CARD_TEEN_PIN_CODE

                        // The prefill comes from the view model together with the last signed-in
                        // Google account, which is null when no one has signed in.
                        val prefillValue = viewModel.getPrefilledValue(
                            flowId,
                            GoogleSignIn.getLastSignedInAccount(this@HomeFlowActivity)
                        )

                        // 0.4f is the same value showFlow passes to SetupCodeFragment for its PIN
                        // steps.
                        val nextFragment = SetupCodeFragment.newInstance(
                            Flow(flowId, value = prefillValue, extraValue = "", isReorderCard = isReorderCard),
                            0.4f
                        )
                        // The fragment is swapped here without going through showFlow, so
                        // currentFlow and loadingState keep the values of the step shown before.
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.fragment,
                                nextFragment,
                                nextFragment.javaClass.simpleName
                            )
                            .commit()
                    }
                    is NumberlessInfoViewModel.NavigationEvent.Previous -> {
                        // Previous always leads back to the card text customisation step, again
                        // split between parent and teen.
                        val flowId = if (event.isParent)
                            FlowType.ORDER_CARD_PARENT_CUSTO_TEXT
                        else
                            FlowType.ORDER_CARD_TEEN_CUSTO_TEXT

                        val prefilledValue = viewModel.getPrefilledValue(
                            flowId,
                            GoogleSignIn.getLastSignedInAccount(this@HomeFlowActivity)
                        )

                        // The false argument matches the one showFlow passes to
                        // OnboardingCustomizeCardFragment.
                        val nextFragment = OnboardingCustomizeCardFragment.newInstance(
                            Flow(flowId, value = prefilledValue, extraValue = "", isReorderCard = isReorderCard),
                            false
                        )
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.fragment,
                                nextFragment,
                                nextFragment.javaClass.simpleName
                            )
                            .commit()
                    }
                }
            }
        }

        // The view model observers are registered only when the starting flow is one of these. For
        // any other starting flow, steps change only through the navigation events above or
        // through back.
        if (flowId == FlowType.PARENT_MONEY_REQUEST_CARD_INTRO || flowId == FlowType.PARENT_SETTINGS_ADD_FIRST_CARD
            || flowId == FlowType.ORDER_CARD_INTRO || flowId == FlowType.ORDER_CARD_PARENT_INTRO
            || flowId == FlowType.ORDER_CARD_TEEN_INTRO || flowId == FlowType.ORDER_CARD_TEEN_CUSTO_COLOR
            || flowId == FlowType.ORDER_CARD_PARENT_CUSTO_COLOR || flowId == FlowType.ORDER_CARD_TEEN_MONEY_REQUEST_INTRO
            || flowId == FlowType.PARENT_CARD_REORDER_SHIPPING_ADDRESS_CONFIRM
            || flowId == FlowType.CHILD_REORDER_SHIPPING_ADDRESS_CONFIRM || flowId == FlowType.PARENTHOME_SET_CHILD_PHONE
            || flowId == FlowType.CHILDHOME_PARENT_INVITATION || flowId == FlowType.CHILDHOME_CARD_PARENT_INVITATION
            || flowId == FlowType.CHILDHOME_BANNER_PARENT_INVITATION
            || flowId == FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR
            || flowId == FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_TEXT
            || flowId == FlowType.CHILDHOME_UPDATE_CARD_CUSTO_COLOR || flowId == FlowType.CHILDHOME_UPDATE_CARD_CUSTO_TEXT
            || flowId == FlowType.CHILDHOME_TEEN_EXPLANATION || flowId == FlowType.PARENTHOME_ADDCHILD_ACCOUNT_CREATION
            || flowId == FlowType.CHILDHOME_SET_SPENDING_LIMIT
        ) {
            // An event whose take() returns null is ignored, so only events that yield a Flow
            // change the step.
            viewModel.flowEvent.observe(this) { event ->
                event.take()?.let { showFlow(it) }
            }
            viewModel.errorEvent.observe(this) { event ->
                val errors = event.take()
                // The check uses the starting flow id, not the current step. When the flow began
                // at one of these five card-order steps, errors are dropped for every later step
                // as well.
                if (errors != null
                    && flowId != FlowType.ORDER_CARD_INTRO && flowId != FlowType.ORDER_CARD_PARENT_INTRO
                    && flowId != FlowType.ORDER_CARD_TEEN_INTRO && flowId != FlowType.ORDER_CARD_TEEN_CUSTO_COLOR
                    && flowId != FlowType.ORDER_CARD_PARENT_CUSTO_COLOR
                ) {
                    ResponseWrapper<Any>(errors = errors).showErrorSnackbar(binding.topLayout)
                }
            }
            // The Flow is shown as given, not the step after it.
            viewModel.launchFlowEvent.observe(this) { event ->
                event.take()?.let { launchFlow(it) }
            }
            // Carries a step that has just finished; navigateTo shows the step that follows it.
            viewModel.flowIdEvent.observe(this) { event ->
                event.take()?.let { navigateTo(it) }
            }
            // Only the id of the received Flow is used, so this also moves on to the step after it
            // rather than showing it.
            viewModel.showFlowEvent.observe(this) { event ->
                event.take()?.let { navigateTo(it.id) }
            }
        }
    }
    //endregion

    //region Private Methods
    private fun navigateTo(flowType: FlowType) {
        // Passes the reorder flag, so the next step can differ between a first order and a
        // reorder. Null means the step was the last one.
        val nextFlowId = viewModel.getFlowAfter(flowType, isReorderCard)
        if (nextFlowId == null) {
            currentFlow = null
            // currentFlow is cleared before the back dispatch, so the back handling that follows
            // sees no current step.
            onBackPressedDispatcher.onBackPressed()
        } else {
            // The next Flow is built with only its id, so no prefilled value or reorder flag is
            // attached here, unlike in createFlow.
            showFlow(Flow(nextFlowId))
        }
    }

    private fun launchFlow(flow: Flow) {
        // showFlow runs inside a coroutine in lifecycleScope rather than directly inside the
        // LiveData callback.
        lifecycleScope.launch {
            showFlow(flow)
        }
    }

    /**
     * Builds a Flow for a step with its prefilled value and the reorder flag. For two card-preview
     * ordinals it also adds a bundle with the chosen card design and the owner's child id.
     */
    private fun createFlow(flowType: FlowType): Flow {
        val prefillValue =
            viewModel.getPrefilledValue(flowType, GoogleSignIn.getLastSignedInAccount(this))
        // Card preview steps, matched by their position in FlowType
        val args = when (flowType.ordinal) {
            // The parent colour choice wins when both are present; the teen choice is used only
            // when the parent entry is null. The owner is the stored child id, which is empty when
            // none was given.
            131, 144 -> bundleOf(
                EXTRA_CARD_DESIGN to (viewModel.userInputs[FlowType.ORDER_CARD_PARENT_CUSTO_COLOR]
                    ?: viewModel.userInputs[FlowType.ORDER_CARD_TEEN_CUSTO_COLOR]),
                EXTRA_CARD_OWNER to viewModel.extraInputs[CHILD_ID_KEY],
            )
            else -> Bundle()
        }
        return Flow(flowType, prefillValue, isReorderCard = isReorderCard, args = args)
    }

    @SuppressWarnings("ComplexMethod", "LongMethod")
    private fun showFlow(flow: Flow?) {
        // Profile of the non-parent membership whose member id equals childId, or null when none
        // matches; it goes into every result this method sets.
        val topupChild = userSession().memberships()
            .find { it.member?.id == childId }
            ?.member?.profile

        // A null flow marks the end of the flow: RESULT_OK, with topupChild possibly null.
        if (flow == null) {
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_TOPUP_CHILD, topupChild)
            )
            finish()
            return
        }

        // CANCEL finishes with RESULT_CANCELED but still returns the topup child.
        if (flow.id == FlowType.CANCEL) {
            setResult(
                RESULT_CANCELED,
                Intent().putExtra(EXTRA_TOPUP_CHILD, topupChild)
            )
            finish()
            return
        }

        val me = userSession().me()
        // A user who cannot manage the family is sent from PARENT_SHIPPING_ADDRESS to
        // CHILD_SHIPPING_ADDRESS_CONFIRM. This happens through a recursive call with a newly built
        // Flow, so the incoming flow's value is dropped. With no cached Me, no redirect happens.
        val flowId = if (me != null && me.canManageFamily().not() && flow.id == FlowType.PARENT_SHIPPING_ADDRESS) {
            showFlow(
                createFlow(FlowType.CHILD_SHIPPING_ADDRESS_CONFIRM)
            )
            return
        } else {
            flow.id
        }

        // Set before the fragment is chosen, so steps that finish the activity below still record
        // it.
        currentFlow = flowId
        // Steps are matched by their position in FlowType
        emitLoadingState(
            when (flowId.ordinal) {
                10, 11, 12, 13, 25, 26, 30, 31, 53, 54, 60, 65, 69, 70,
                110, 137, 138, 141, 142, 143, 145, 146 -> true
                else -> false
            }
        )

        // minByOrNull compares birthdays as strings, with a missing birthday turned into an empty
        // string that sorts before any other. It serves only as the last fallback for the profile
        // result below.
        val oldest = userSession().memberships()
            .minByOrNull { it.member?.profile?.birthday.orEmpty() }

        // Branches match the position of each constant in FlowType, so adding or reordering
        // constants there changes which fragment a step gets.
        val fragment: Fragment? = when (flowId.ordinal) {
            10 -> AddressDeliveryFragment.newInstance(createFlow(flowId), 0.25f)
            12, 13, 69, 70 -> {
                // Whatever value the incoming Flow carried is replaced by the
                // shipping-address-confirmation prefill for all four ordinals; the Flow object
                // itself is changed.
                flow.value = viewModel.getPrefilledValue(
                    FlowType.PARENT_CARD_SHIPPING_ADDRESS_CONFIRM,
                    GoogleSignIn.getLastSignedInAccount(this)
                )
                AddressConfirmationFragment.newInstance(flow, emptyList(), 0.25f, false, true, false)
            }
            25, 53, 79, 87, 129, 142 -> CustomizeColorFragment.newInstance(flow, false)
            26, 54, 80, 88, 130, 143 -> OnboardingCustomizeCardFragment.newInstance(flow, false)
            30, 60, 132, 145 -> SetupCodeFragment.newInstance(flow, 0.4f)
            31 -> {
                // Each of the four recap entries is built through createFlow, so each carries its
                // own prefilled value and the reorder flag.
                OnboardingRecapFragment.newInstance(
                    flow,
                    listOf(
                        FlowType.PARENT_CARD_CUSTO_COLOR,
                        FlowType.PARENT_CARD_CUSTO_TEXT,
                        FlowType.PARENT_PINCODE,
                        FlowType.PARENT_SHIPPING_ADDRESS,
                    ).map { createFlow(it) },
                    false,
                    1f,
                    true
                )
            }
            // The first name is null when no topup child was found.
            34, 61, 96 -> OnboardingSimpleInformationFragment.newInstance(flow, topupChild?.firstName)
            65 -> {
                OnboardingRecapFragment.newInstance(
                    flow,
                    listOf(
                        FlowType.CHILD_CARD_CUSTO_COLOR,
                        FlowType.CHILD_CARD_CUSTO_TEXT,
                        FlowType.CHILD_PINCODE,
                        FlowType.PARENT_SHIPPING_ADDRESS,
                    ).map { createFlow(it) },
                    false,
                    1f,
                    true
                )
            }
            76 -> AccountCreationFragment.newInstance(flow)
            81, 82, 83 -> {
                // Every ordinal in this branch except CHILDHOME_PARENT_INVITATION gets a fixed
                // non-empty value in place of whatever it carried.
                if (flowId != FlowType.CHILDHOME_PARENT_INVITATION) {
                    flow.value = "notEmpty"
                }
                // isFirst and hasLastButton are opposites, so exactly one of logout and back arrow
                // is shown.
                OnboardingSimpleInformationFragment.newInstance(
                    flow,
                    showLogout = flowId.isFirst(),
                    showBackArrow = flowId.hasLastButton()
                )
            }
            84, 85 -> InformationStepFragment.newInstance(flow, 0f, false)
            86 -> SpendingLimitNoKycFragment().apply {
                arguments = bundleOf(
                    EXTRA_FLOW to flow,
                )
            }
            // Receives the child id directly, not through a Flow.
            92 -> HomeParentFragment2.newInstance(childId, back = true)
            99 -> {
                // The topup child is copied with childId as its id and serialised to JSON; the
                // value is null when no child matched.
                flow.value = topupChild?.copy(id = childId)?.toJson()
                ChildPhoneFragment.newInstance(flow, 1f, false)
            }
            100 -> BelbeRenFragment.newInstance(flow)
            107, 108 -> {
                // The profile comes from the intent extra, then the topup child, then the member
                // chosen as oldest; the activity finishes with it and no fragment is shown.
                val profile = intent.getParcelableExtra<Profile>(EXTRA_CHILD_PROFILE)
                    ?: topupChild
                    ?: oldest?.member?.profile
                setResult(
                    RESULT_OK,
                    Intent().putExtra(EXTRA_TOPUP_CHILD, profile)
                )
                finish()
                return
            }
            109 -> {
                // A fresh Flow for PARENT_MONEY_REQUEST_CARD_INTRO is shown, valued with the
                // requester's first name. The incoming flow is not used.
                val firstName =
                    intent.getParcelableExtra<TopupRequest>(EXTRA_MONEY_REQUEST)?.requester?.firstName
                OnboardingSimpleInformationFragment.newInstance(
                    Flow(FlowType.PARENT_MONEY_REQUEST_CARD_INTRO, value = firstName),
                    showLogout = false
                )
            }
            110 -> {
                // The money request from the intent is passed on, with the one-euro warning turned
                // off.
                val topupRequest = intent.getParcelableExtra<TopupRequest>(EXTRA_MONEY_REQUEST)
                AddTopupCardFragment().apply {
                    arguments = bundleOf(
                        EXTRA_DISPLAY_WARNING_1_EURO to false,
                        EXTRA_TOPUP_REQUEST to topupRequest
                    )
                }
            }
            // The requester is returned as the result and the activity finishes here, without
            // reaching the null check below.
            111 -> {
                setResult(
                    RESULT_OK,
                    Intent().putExtra(
                        EXTRA_TOPUP_CHILD,
                        intent.getParcelableExtra<TopupRequest>(
                            EXTRA_MONEY_REQUEST
                        )?.requester
                    )
                )
                finish()
                return
            }
            112 ->
                OnboardingSimpleInformationFragment.newInstance(
                    Flow(
                        FlowType.PARENT_SETTINGS_ADD_FIRST_CARD
                    ),
                    showLogout = false
                )
            // This falls through to the null-fragment finish, which sets the same result again.
            113 -> {
                setResult(
                    RESULT_OK,
                    Intent().putExtra(EXTRA_TOPUP_CHILD, topupChild)
                )
                null
            }
            125, 147 -> {
                // The child id becomes the step's value, and is null when none was given.
                flow.value = childId
                CardOrderIntroFragment.newInstance(flow)
            }
            126 -> {
                OrderCardIntroParentFragment()
                    .apply {
                        arguments = bundleOf(
                            EXTRA_FLOW to flow,
                        )
                    }
            }
            127, 140 -> ComposeStepFragment.newInstance(flow)
            128, 141 -> FlowHostFragment.newInstance(flow)
            131, 144 -> {
                // Card design and owner are rebuilt through createFlow rather than taken from
                // flow.args. Values that are missing become empty strings.
                val args = createFlow(flowId).args
                val cardDesign = args.getString(EXTRA_CARD_DESIGN).orEmpty()
                val cardOwner = args.getString(EXTRA_CARD_OWNER).orEmpty()
                AddressIssueConfirmationFragment().apply {
                    arguments = bundleOf(
                        EXTRA_CARD_DESIGN to cardDesign,
                        EXTRA_CARD_OWNER to cardOwner,
                    )
                }
            }
            133 -> {
                OnboardingRecapFragment.newInstance(
                    flow,
                    listOf(
                        FlowType.ORDER_CARD_TEEN_CUSTO_COLOR,
                        FlowType.ORDER_CARD_TEEN_CUSTO_TEXT,
                        FlowType.ORDER_CARD_TEEN_PIN_CODE,
                        FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS_CARE_OF,
                    ).map { createFlow(it) },
                    false,
                    1f,
                    true
                )
            }
            134 -> {
                OnboardingSimpleInformationFragment.newInstance(
                    flow = flow,
                    showBackArrow = true
                )
            }
            135 -> {
                val nextFragment =
                    TopupRequestAmountFragment()
                        .apply {
                            // The parent id comes from the first parent membership and is empty
                            // when there is none.
                            arguments = bundleOf(
                                EXTRA_PARENT_ID to userSession().parentMembership()?.member?.id.orEmpty(),
                                EXTRA_CARD_ORDER to false,
                                EXTRA_FLOW to flow,
                            )
                        }
                nextFragment
            }
            136 -> {
                val nextFragment =
                    TopupRequestReasonFragment()
                        .apply {
                            arguments = bundleOf(
                                EXTRA_PARENT_ID to userSession().parentMembership()?.member?.id.orEmpty(),
                                EXTRA_CARD_ORDER to false,
                                EXTRA_FLOW to flow,
                            )
                        }
                nextFragment
            }
            137 -> {
                flow.value = childId
                ChildCardOrderFragment.newInstance(flow)
            }
            138 -> {
                val nextFragment =
                    AddTopupCardFragment.newInstance(flow = flow)

                nextFragment
            }
            139 -> CardOrderStepFragment.newInstance(flow, true)
            146 -> {
                OnboardingRecapFragment.newInstance(
                    flow,
                    listOf(
                        FlowType.ORDER_CARD_PARENT_CUSTO_COLOR,
                        FlowType.ORDER_CARD_PARENT_CUSTO_TEXT,
                        FlowType.ORDER_CARD_PARENT_PIN_CODE,
                        FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS_CARE_OF,
                    ).map { createFlow(it) },
                    false,
                    1f,
                    true
                )
            }
            else -> null
        }
        // Reached by every ordinal without a branch, and by the branch that returns null; all of
        // these end with RESULT_OK.
        if (fragment == null) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_TOPUP_CHILD, topupChild))
            finish()
            return
        } else {
            // The transaction is not added to the back stack, so each step replaces the last with
            // no back entry; going back is handled by onBackPressed instead.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }
    /** The signed-in user's cached account: its memberships, its Me and its parent's membership. */
    private fun userSession(): MeRepository2 = get()

    /**
     * Null when no Me is cached, which turns off the redirect in showFlow.
     */
    private fun MeRepository2.me() = getMe()

    private fun MeRepository2.memberships() = getNonParentMemberships()

    /**
     * Null when the user has no parent membership.
     */
    private fun MeRepository2.parentMembership() = getParentMemberships().firstOrNull()

    /** Whether the step being shown starts by loading; the step fragments read it from [loadingState]. */
    private fun emitLoadingState(loading: Boolean) {
        loadingState.value = loading
    }

    /** A step with no step before it in its flow. */
    private fun FlowType.isFirst() = !canGoBack()

    /** A step that can go back to the step before it, so it shows the back arrow. */
    private fun FlowType.hasLastButton() = canGoBack()
    //endregion

    override fun onBackPressed() {
        // On these two shipping-address steps, back always takes the default path.
        val restrictedFlows = listOf(
            FlowType.ORDER_CARD_TEEN_SHIPPING_ADDRESS,
            FlowType.ORDER_CARD_PARENT_SHIPPING_ADDRESS
        )
        when {
            currentFlow in restrictedFlows -> {
                super.onBackPressed()
            }
            // The lookup passes false as the reorder flag, whatever isReorderCard holds.
            viewModel.getFlowAfter(currentFlow, false) == null -> {
                super.onBackPressed()
            }
            else -> {
                // Any other step is handed to the view model's emitFlowId instead of the default
                // back behaviour.
                viewModel.emitFlowId(currentFlow!!)
            }
        }
    }

    companion object {
        /**
         * The key constants are private, so createIntent is the only place in this class that
         * builds the launching intent.
         */
        private const val EXTRA_FLOW_ID = "EXTRA_FLOW_ID"
        private const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        private const val EXTRA_CHILD_PROFILE = "EXTRA_CHILD_PROFILE"
        private const val EXTRA_IS_REORDER_CARD = "EXTRA_IS_REORDER_CARD"
        private const val EXTRA_TOPUP_CHILD = "EXTRA_TOPUP_CHILD"
        private const val EXTRA_FLOW = "EXTRA_FLOW"
        private const val EXTRA_CARD_DESIGN = "EXTRA_CARD_DESIGN"
        private const val EXTRA_CARD_OWNER = "EXTRA_CARD_OWNER"
        private const val EXTRA_MONEY_REQUEST = "EXTRA_MONEY_REQUEST"
        private const val EXTRA_PARENT_ID = "EXTRA_PARENT_ID"
        private const val EXTRA_CARD_ORDER = "EXTRA_CARD_ORDER"
        private const val EXTRA_DISPLAY_WARNING_1_EURO = "EXTRA_DISPLAY_WARNING_1_EURO"
        private const val EXTRA_TOPUP_REQUEST = "EXTRA_TOPUP_REQUEST"
        private const val CHILD_ID_KEY = "CHILD_ID"
        const val REQUEST_CODE = 0

        /**
         * The flow id travels as its name and onCreate turns it back with valueOf. The profile is
         * read back only by the branch that returns a child profile as the result.
         */
        fun createIntent(
            context: Context,
            flowId: FlowType,
            childId: String? = null,
            profile: Profile? = null,
            isReorderCard: Boolean = false
        ) = Intent(context, HomeFlowActivity::class.java)
            .putExtra(EXTRA_FLOW_ID, flowId.name)
            .putExtra(EXTRA_CHILD_ID, childId)
            .putExtra(EXTRA_CHILD_PROFILE, profile)
            .putExtra(EXTRA_IS_REORDER_CARD, isReorderCard)
    }
}
