package eu.ralnovik.android.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.address.OnboardingFlowViewModel
import app.address.OnboardingLoadMeJob
import app.binding.FrameLottieBinding
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowRepository
import app.di2.FlowType
import app.dialogs.BaseActivity
import app.extensions2.canManageFamily
import app.onboarding.address.AddressDeliveryFragment
import app.onboarding2.BirthdayFragment
import app.onboarding2.ChildFormFragment
import app.onboarding2.ChildPhoneFragment
import app.onboarding2.CustomizeColorFragment
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.onboarding2.OnboardingCustomizeCardFragment
import app.onboarding2.OnboardingKardPresentationFragment
import app.onboarding2.ParentFormFragment
import app.onboarding2.ReferralCodeFragment
import app.onboarding2.SetupCodeFragment
import app.parent.story.OnboardingStoryFragment
import app.plans.price.ParentOrTeenPayFragment
import app.plans2.OnboardingFragment
import app.ui4.OnboardingRecapFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.signin.SplashscreenActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import onboarding.selectamount.OnboardingSelectAmountFragment
import sollabex.SollaBexFragment

/**
 * Hosts the account-creation steps: loads the user, opens the first step for a parent or a teen,
 * and shows each step the flow view model resolves after the current one.
 */
class OnboardingActivity : BaseActivity() {

    internal val flowViewModel: OnboardingFlowViewModel by lazy(OnboardingViewModelLazy(this))

    internal val accountViewModel by viewModel<AccountViewModel>()

    private val flowRepository by lazy(CallbacksDependencyLazy(this))

    internal var binding: FrameLottieBinding? = null

    private var currentFlow: FlowType? = null

    /** Which way the flow moves when a step is shown. */
    enum class Direction { NEXT }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_onboarding, null) as CoordinatorLayout
        binding = FrameLottieBinding(root, root.requireViewById<FrameLayout>(R.id.frameContainer), root.requireViewById<LottieAnimationView>(R.id.animationView))
        setContentView(root)

        // What the user typed survives the activity being recreated.
        savedInstanceState?.getString(STATE_USER_INPUTS)?.let {
            flowViewModel.userInputs.putAll(Gson().fromJson<HashMap<FlowType, String>>(it, UserInputTypeToken().type))
        }

        // A step whose value was accepted leads to the step after it.
        flowViewModel.showFlowEvent.observe(this, FunctionObserver { event ->
            event.take()?.let { lifecycleScope.launch { NextFlowCoroutine(it, this@OnboardingActivity) } }
        })

        // A step to show again, as a recap row the user taps to change its value.
        flowViewModel.flowEvent.observe(this, FunctionObserver { event ->
            event.take()?.let { showFlow(it, Direction.NEXT) }
        })

        // A step the user leaves without a value (back, later, done) leads to the step after it.
        flowViewModel.flowIdEvent.observe(this, FunctionObserver { event ->
            event.take()?.let { showFlow(flowViewModel.getFlowAfter(it, false)?.let { next -> Flow(next) }, Direction.NEXT) }
        })

        lifecycleScope.launch { OnboardingLoadMeJob(this@OnboardingActivity).run() }

        // A transaction push while onboarding means the account is live: the onboarding ends.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                (flowRepository as FlowRepository).observe(PushNotificationFilter, OnboardingCompletionAction(this@OnboardingActivity))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_USER_INPUTS, Gson().toJson(flowViewModel.userInputs))
    }
    //endregion

    /** Opens the first step for the loaded user; a user who finished onboarding has none left. */
    fun onMeLoaded(me: Me?) {
        if (me?.onboardingDone == true) {
            showFlow(null, Direction.NEXT)
            return
        }
        val primary = me?.family?.memberships?.firstOrNull { it.primary }?.member
        val first = when {
            me == null || !me.canManageFamily() -> FlowType.CHILD_FIRSTNAME
            // A parent who joins a family that another parent leads fills in the second parent's form.
            primary != null && primary.id != me.id -> FlowType.PARENT2_FORM
            // A parent whom the teen invited first sees the invited parent's intro.
            me.invitedByOther -> FlowType.PARENT_INVITED_INTRO
            else -> FlowType.PARENT_FIRSTNAME
        }
        showFlow(Flow(first, flowViewModel.getPrefilledValue(first, null)), Direction.NEXT)
    }

    fun onTransactionPushReceived() = showFlow(null, Direction.NEXT)

    /**
     * A null flow ends the onboarding: the user, fetched again, lands on the home of their type.
     * CANCEL ends it with RESULT_CANCELED.
     */
    fun showFlow(flow: Flow?, direction: Direction) {
        if (flow == null) {
            lifecycleScope.launch {
                val me = accountViewModel.fetchMe(true) ?: accountViewModel.getMe()
                startActivity(SplashscreenActivity.homeIntent(this@OnboardingActivity, me?.copy(onboardingDone = true), null))
                finish()
            }
            return
        }
        if (flow.id == FlowType.CANCEL) {
            setResult(RESULT_CANCELED, Intent())
            finish()
            return
        }
        currentFlow = flow.id
        // A step opens with what the user typed before or what the account already holds.
        val step = if (flow.value == null) flow.copy(value = flowViewModel.getPrefilledValue(flow.id, null)) else flow
        // One branch per step screen; steps whose screens are not in the build yet have none.
        val fragment: Fragment? = when (flow.id) {
            FlowType.PARENT_FIRSTNAME, FlowType.PARENT_LASTNAME, FlowType.PARENT_BIRTHDAY, FlowType.PARENT_PLACEOFBIRTH,
            FlowType.PARENT_EMAIL, FlowType.CHILD_FIRSTNAME, FlowType.CHILD_LASTNAME, FlowType.CHILD_BIRTHDAY,
            FlowType.CHILD_EMAIL, FlowType.PARENT2_FIRSTNAME, FlowType.PARENT2_LASTNAME, FlowType.PARENT2_BIRTHDAY,
            FlowType.PARENT2_EMAIL ->
                OnboardingDoubleEditFieldFragment.newInstance(step, null, flowViewModel.getProgress(flow.id), false)
            FlowType.PARENT_KARD_PRESENTATION -> OnboardingKardPresentationFragment()
            FlowType.PARENT_INVITED_INTRO -> SollaBexFragment().apply { arguments = bundleOf("ARGS_FLOW" to step) }
            FlowType.PARENT_SHIPPING_ADDRESS -> AddressDeliveryFragment.newInstance(step, flowViewModel.getProgress(flow.id))
            FlowType.PARENT_CARD_CUSTO_COLOR, FlowType.CHILD_CARD_CUSTO_COLOR -> CustomizeColorFragment.newInstance(step, false)
            FlowType.CHILD_PARENT_OR_TEEN_PAY -> ParentOrTeenPayFragment()
            FlowType.PARENT_PLAN -> OnboardingFragment.newInstance(step)
            FlowType.PARENT_PAYWALL_TOPUP_CARD -> OnboardingSelectAmountFragment.newInstance(step)
            FlowType.PARENT_CARD_CUSTO_TEXT, FlowType.CHILD_CARD_CUSTO_TEXT -> OnboardingCustomizeCardFragment.create(step, false)
            FlowType.PARENT_PINCODE, FlowType.CHILD_PINCODE, FlowType.PARENT_APP_PASSCODE, FlowType.CHILD_APP_PASSCODE,
            FlowType.PARENT2_APP_PASSCODE -> SetupCodeFragment.newInstance(step, flowViewModel.getProgress(flow.id))
            FlowType.PARENT_CHILD_FORM, FlowType.PARENTHOME_ADDCHILD_FORM ->
                ChildFormFragment.newInstance(step, flowViewModel.getProgress(flow.id), true, null)
            FlowType.PARENT_CHILD_PHONE, FlowType.PARENTHOME_ADDCHILD_PHONE ->
                ChildPhoneFragment.newInstance(step, flowViewModel.getProgress(flow.id), true)
            // One form for the second parent's identity: each field stands for its own step.
            FlowType.PARENT2_FORM -> ParentFormFragment.newInstance(
                step,
                ArrayList(OnboardingFlowViewModel.PARENT2_FORM_STEPS.map { Flow(it, flowViewModel.getPrefilledValue(it, null)) }),
                flowViewModel.getProgress(flow.id),
            )
            FlowType.CHILD_BIRTHDAY_BIS -> BirthdayFragment.newInstance(step, flowViewModel.getProgress(flow.id), false)
            FlowType.CHILD_STORY_WAITING_BANK_ACCOUNT, FlowType.CHILD_STORY_WAITING_PARENT_PASSCODE,
            FlowType.CHILD_STORY_WAITING_PARENT_TOPUP -> OnboardingStoryFragment().apply { arguments = bundleOf("flow" to step) }
            // The recap lists the card and address steps with what the user chose in them.
            FlowType.PARENT_RECAP, FlowType.CHILD_RECAP_CARD -> OnboardingRecapFragment.newInstance(
                step,
                ArrayList((if (flow.id == FlowType.PARENT_RECAP) RECAP_STEPS else CHILD_RECAP_STEPS).map { Flow(it, flowViewModel.getPrefilledValue(it, null)) }),
                false,
                flowViewModel.getProgress(flow.id),
            )
            // The recap's referral-code row opens the code sheet over the recap; once the code is saved the recap shows again.
            FlowType.PARENT_CHILD_REFERRAL_CODE, FlowType.CHILD_REFERRAL_CODE ->
                return ReferralCodeFragment().apply { arguments = bundleOf("flow" to step) }.show(supportFragmentManager, "ReferralCodeFragment")
            else -> null
        }
        // A step with no screen ends the onboarding, as in HomeFlowActivity.
        if (fragment == null) {
            showFlow(null, direction)
            return
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameContainer, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    companion object {
        private const val STATE_USER_INPUTS = "STATE_USER_INPUTS"

        /** The steps the parent's recap lists, as HomeFlowActivity's recap of the same flow does. */
        private val RECAP_STEPS = listOf(
            FlowType.PARENT_CARD_CUSTO_COLOR, FlowType.PARENT_CARD_CUSTO_TEXT, FlowType.PARENT_PINCODE,
            FlowType.PARENT_SHIPPING_ADDRESS, FlowType.PARENT_CHILD_REFERRAL_CODE,
        )

        /** The steps a teen's recap lists, as HomeFlowActivity's recap of the teen's card does. */
        private val CHILD_RECAP_STEPS = listOf(
            FlowType.CHILD_CARD_CUSTO_COLOR, FlowType.CHILD_CARD_CUSTO_TEXT, FlowType.CHILD_PINCODE,
            FlowType.PARENT_SHIPPING_ADDRESS, FlowType.CHILD_REFERRAL_CODE,
        )

        /** Starts the onboarding of the signed-in user; it ends with RESULT_OK once done. */
        fun createIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }
}
