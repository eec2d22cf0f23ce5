/*
 * Shows a four-digit code-entry screen for a PIN or app passcode step chosen by the Flow in the
 * fragment arguments. onViewCreated reads those arguments once and uses the flow id to pick the
 * header, subtitle, hint, card artwork and which labels are visible. The custom keyboard then
 * calls onKeyPressed, which fills the four digit slots in order and lights one dot per digit. The
 * fourth digit launches PinCodeCheckAction with this fragment. resetDot and clearPin empty the
 * slots from the last one back, and errors posted to the activity-wide view model show a snackbar
 * and reset the entry.
 */
package app.onboarding2

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.vault.PasscodeVault
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.di2.FlowType.CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR
import app.di2.FlowType.CHILDHOME_UPDATE_CARD_CUSTO_COLOR
import app.di2.FlowType.CHILD_APP_PASSCODE
import app.di2.FlowType.CHILD_CARD_CUSTO_COLOR
import app.di2.FlowType.CHILD_PINCODE
import app.di2.FlowType.ORDER_CARD_PARENT_CUSTO_COLOR
import app.di2.FlowType.ORDER_CARD_PARENT_PIN_CODE
import app.di2.FlowType.ORDER_CARD_TEEN_CUSTO_COLOR
import app.di2.FlowType.ORDER_CARD_TEEN_PIN_CODE
import app.di2.FlowType.PARENT2_APP_PASSCODE
import app.di2.FlowType.PARENT_APP_PASSCODE
import app.di2.FlowType.PARENT_CARD_CUSTO_COLOR
import app.di2.FlowType.PARENT_PINCODE
import app.extensions.fromHtml
import app.extensions.setProgressFraction
import app.extensions2.showErrorSnackbar
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.databinding.FragmentSetupCodeBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SetupCodeFragment : BaseCoroutineFragment(R.layout.fragment_setup_code),
    CustomKeyboardView.Listener {
    /**
     * Nullable view binding; every use goes through a safe call, so view updates are skipped when
     * it returns null.
     */
    internal val binding by viewBinding(FragmentSetupCodeBinding::bind)
    /**
     * Set only in onViewCreated from FLOW_EXTRA; if that argument is missing, it stays unset and
     * nothing else is set up.
     */
    internal lateinit var flow: Flow

    /**
     * Slots are filled strictly in order 1 to 4 and emptied in reverse order 4 to 1, so a null
     * slot means every later slot is null too.
     */
    internal var pinDigit1: Int? = null
    internal var pinDigit2: Int? = null
    internal var pinDigit3: Int? = null
    internal var pinDigit4: Int? = null
    /**
     * True for the four card PIN flows; it picks card artwork and the card label over the passcode
     * icon and the main label.
     */
    internal var isPinCodeFlow: Boolean = false
    /**
     * Selects the second subtitle string and makes the back button reset the entry instead of
     * leaving the step; clearPin sets it back to false.
     */
    internal var isConfirmStep: Boolean = false

    internal var settingsMode: Boolean = false
    /**
     * Emptied by clearPin together with the digit slots.
     */
    internal var pinInput: String = ""
    /**
     * First name of the membership whose member id equals the view model's CHILD_ID extra; null
     * when no membership matches.
     */
    internal var childName: String? = ""

    private val setupViewModel by activityViewModel<OnboardingFlowViewModel>()
    internal val contextService by inject<PasscodeVault>()
    internal val meRepository by inject<MeRepository2>()
    private val trackingService by inject<AnalyticsTracker>()

    // Subtitle per flow step; steps are matched by their position in FlowType
    internal fun getSubtitleRes(): Int {
        // Matching is by enum position, so reordering FlowType changes which branch a flow takes.
        // Ordinals 132 and 145 reuse the child and parent PIN strings, and any unlisted ordinal
        // falls back to the parent PIN pair.
        return when (flow.id.ordinal) {
            30 -> if (!isConfirmStep) {
                R.string.onboarding_parent_pincode_subtitle1
            } else {
                R.string.onboarding_parent_pincode_subtitle2
            }
            35 -> if (!isConfirmStep) {
                R.string.onboarding_parent_app_passcode_subtitle1
            } else {
                R.string.onboarding_parent_app_passcode_subtitle2
            }
            60 -> if (!isConfirmStep) {
                R.string.onboarding_child_pincode_subtitle1
            } else {
                R.string.onboarding_child_pincode_subtitle2
            }
            62 -> if (!isConfirmStep) {
                R.string.onboarding_child_app_passcode_subtitle1
            } else {
                R.string.onboarding_child_app_passcode_subtitle2
            }
            123 -> if (!isConfirmStep) {
                R.string.onboarding_parent_app_passcode_subtitle1_A
            } else {
                R.string.onboarding_parent_app_passcode_subtitle2_A
            }
            132 -> if (!isConfirmStep) {
                R.string.onboarding_child_pincode_subtitle1
            } else {
                R.string.onboarding_child_pincode_subtitle2
            }
            145 -> if (!isConfirmStep) {
                R.string.onboarding_parent_pincode_subtitle1
            } else {
                R.string.onboarding_parent_pincode_subtitle2
            }
            else -> {
                if (!isConfirmStep) {
                    R.string.onboarding_parent_pincode_subtitle1
                } else {
                    R.string.onboarding_parent_pincode_subtitle2
                }
            }
        }
    }

    companion object {

        const val FLOW_EXTRA: String = "flow"
        const val PROGRESS_EXTRA: String = "progress"
        const val IS_SETTINGS_MODE: String = "settingsMode"
        const val ARG_LOGOUT: String = "logout"

        private const val ALPHA_DOT_ENABLED = 1.0F
        private const val ALPHA_DOT_DISABLED = 0.2F

        fun newInstance(
            flow: Flow,
            progress: Float? = null,
            settingsMode: Boolean = false,
            logout:Boolean = true
        ): SetupCodeFragment {
            val fragment = SetupCodeFragment()
            // A newly constructed fragment has no arguments yet, so in practice the run branch
            // after the elvis operator builds the Bundle. Both branches store the same keys.
            fragment.arguments?.run {
                putParcelable(FLOW_EXTRA, flow)
                putBoolean(IS_SETTINGS_MODE, settingsMode)
                // Progress is stored only when given; reading a missing key with getFloat returns
                // 0.
                progress?.run {
                    putFloat(PROGRESS_EXTRA, this)
                }
                // Stored even when true, which is also the default that onViewCreated reads.
                putBoolean(ARG_LOGOUT, logout)

            } ?: run {
                fragment.arguments = Bundle().apply {
                        putParcelable(FLOW_EXTRA, flow)
                        putBoolean(IS_SETTINGS_MODE, settingsMode)
                        progress?.run {
                            putFloat(PROGRESS_EXTRA, this)
                        }
                        putBoolean(ARG_LOGOUT, logout)
                }
            }
            return fragment
        }
    }

    /**
     * Gives the check action and other internal callers the activity-scoped view model, which
     * other fragments in the same activity share.
     */
    internal fun getViewModel() = setupViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing flow argument returns early, so no listeners, labels or observers are set up.
        flow = arguments?.getParcelable(FLOW_EXTRA) ?: return

        // getBoolean returns false when the key is absent, so screens opened without the flag act
        // as onboarding rather than settings.
        settingsMode = arguments?.getBoolean(IS_SETTINGS_MODE) ?: false

        trackingService.logEvent2(flow.id.toAnalyticsEvent())

        binding?.run {
            keyboard.listener = this@SetupCodeFragment
            isPinCodeFlow =
                (listOf(PARENT_PINCODE, ORDER_CARD_PARENT_PIN_CODE, CHILD_PINCODE, ORDER_CARD_TEEN_PIN_CODE).contains(flow.id))

            // The first non-null design input wins, so child card colour outranks the parent and
            // order-card colours.
            val designFlow = getViewModel().userInputs[CHILD_CARD_CUSTO_COLOR]
                ?: getViewModel().userInputs[PARENT_CARD_CUSTO_COLOR]
                ?: getViewModel().userInputs[PARENT_CARD_CUSTO_COLOR]
                ?: getViewModel().userInputs[ORDER_CARD_TEEN_CUSTO_COLOR]
                ?: getViewModel().userInputs[ORDER_CARD_PARENT_CUSTO_COLOR]
                ?: getViewModel().userInputs[CHILDHOME_PARENT_INVITATION_CARD_CUSTO_COLOR]
                ?: getViewModel().userInputs[CHILDHOME_UPDATE_CARD_CUSTO_COLOR]
            // Card artwork matching the chosen card design
            imageViewCard.apply {
                // Designs are compared by enum name. Any other value, including null when no
                // colour step was done, gets the black artwork.
                when (designFlow) {
                    Card.Design.PINK.name -> {
                        setImageResource(R.drawable.illustration_setup_code_pink)
                    }
                    Card.Design.SILVER.name -> {
                        setImageResource(R.drawable.illustration_setup_code_silver)
                    }
                    else -> {
                        setImageResource(R.drawable.illustration_setup_code_black)
                    }
                }
            }
            val childId = getViewModel().extraInputs["CHILD_ID"]
            childName = meRepository.getNonParentMemberships()
                .find { it.member?.id == childId }?.member?.profile?.firstName
            // Both labels get the same formatted subtitle; which one is visible depends on
            // isPinCodeFlow below.
            labelMessage.text = String.fromHtml(getString(getSubtitleRes(), childName))
            labelMessageCardPin.text = String.fromHtml(getString(getSubtitleRes(), childName))
            labelMessage.isGone = isPinCodeFlow
            // The subtitle view is shown only on the first entry step of PARENT2_APP_PASSCODE;
            // clearPin re-applies this rule.
            tvSubtitle.isGone = isConfirmStep.or(flow.id != PARENT2_APP_PASSCODE)
            // The hint appears only for CHILD_APP_PASSCODE and PARENT_APP_PASSCODE, and the parent
            // flow replaces its text.
            hint.isGone = (flow.id != CHILD_APP_PASSCODE) && (flow.id != PARENT_APP_PASSCODE)

            if(flow.id == PARENT_APP_PASSCODE) {
                hint.text = this@SetupCodeFragment.getString(R.string.passcode_hint_parent)
            }
            ivPasscode.isGone = isPinCodeFlow
            imageViewCard.isGone = !isPinCodeFlow
            labelMessageCardPin.isGone = !isPinCodeFlow

            val screenTitle = flow.id.headerText()
            headerView.setText(screenTitle)

            // Defaults to true when the key is missing; it is false only when arguments are null
            // or the flag was passed as false.
            val logoutCondition = arguments?.getBoolean(ARG_LOGOUT,true) ?: false

            // The header action icon is added only outside settings mode and when logout is
            // allowed.
            if (!settingsMode && logoutCondition) {
                headerView.showIconAction()
            }

            onboardingProgressBarContainer.onboardingProgressBar.setProgressFraction(arguments?.getFloat(PROGRESS_EXTRA))

            keyboard.blocked = false
            headerView.setBackButtonVisible(true)
            headerView.setOnBackClickListener {
                // Back on the confirm step starts the entry again from the first step; otherwise
                // the current flow id is emitted to the view model.
                if (isConfirmStep) {
                    clearPin()
                } else {
                    getViewModel().emitFlowId(flow.id)
                }
            }

            // Observed with the view lifecycle, so the observer goes away with the view. Whatever
            // take() returns, if non-null, is shown as a snackbar, and the entry is cleared on
            // every emission even when there are no errors.
            getViewModel().errorsLiveData.observe(viewLifecycleOwner) {
                val errors = it.take()
                errors?.let {
                    ResponseWrapper<Any>(errors = it).showErrorSnackbar(view)
                }
                clearPin()
            }
        }
    }

    /**
     * Empties only the highest filled slot per call and resets its dot to the primary icon tint at
     * 0.2 alpha. Example: with digits 7 and 3 entered, one call clears slot 2 and leaves 7; with
     * all slots empty it does nothing.
     */
    internal fun resetDot() {
        binding?.also {
            val context = requireContext()
            val tint = ColorStateList.valueOf(
                ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_iconPrimary, requireContext()))
            )
            when {
                pinDigit4 != null -> {
                    pinDigit4 = null
                    with(it.viewPin4) {
                        backgroundTintList = tint
                        alpha = ALPHA_DOT_DISABLED
                    }
                }
                pinDigit3 != null -> {
                    pinDigit3 = null
                    with(it.viewPin3) {
                        backgroundTintList = tint
                        alpha = ALPHA_DOT_DISABLED
                    }
                }
                pinDigit2 != null -> {
                    pinDigit2 = null
                    with(it.viewPin2) {
                        backgroundTintList = tint
                        alpha = ALPHA_DOT_DISABLED
                    }
                }
                pinDigit1 != null -> {
                    pinDigit1 = null
                    with(it.viewPin1) {
                        backgroundTintList = tint
                        alpha = ALPHA_DOT_DISABLED
                    }
                }
            }
        }
    }

    /**
     * Long presses are ignored; digits and delete arrive through onKeyPressed.
     */
    override fun onKeyLongPressed(key: Int) {}

    override fun onKeyPressed(key: Int) {
        // Key -2 removes the last digit; every other value is stored as a digit.
        if (key == -2) {
            resetDot()
        } else {
            var colorDotRes: ColorStateList?
            val context = requireContext()
            colorDotRes = ColorStateList.valueOf(
                ContextCompat.getColor(context, resolveAttrResourceId(R.attr.kColor_iconPurple_1, requireContext()))
            )
            // Each press fills the lowest empty slot and tints its dot purple at full alpha.
            // Example: presses 5, 1, 9, 0 fill slots 1 to 4 in that order. With all four slots
            // filled, no branch matches and further presses are ignored.
            when {
                pinDigit1 == null -> {
                    pinDigit1 = key
                    binding?.viewPin1?.also {
                        it.backgroundTintList = colorDotRes
                        it.alpha = ALPHA_DOT_ENABLED
                    }
                }
                pinDigit2 == null -> {
                    pinDigit2 = key
                    binding?.viewPin2?.also {
                        it.backgroundTintList = colorDotRes
                        it.alpha = ALPHA_DOT_ENABLED
                    }
                }
                pinDigit3 == null -> {
                    pinDigit3 = key
                    binding?.viewPin3?.also {
                        it.backgroundTintList = colorDotRes
                        it.alpha = ALPHA_DOT_ENABLED
                    }
                }
                pinDigit4 == null -> {
                    pinDigit4 = key
                    binding?.viewPin4?.also {
                        it.backgroundTintList = colorDotRes
                        it.alpha = ALPHA_DOT_ENABLED
                    }
                    // Only the press that fills slot 4 starts the check, as a coroutine in this
                    // fragment's scope.
                    launch { PinCodeCheckAction(this@SetupCodeFragment) }
                }
            }
        }
    }

    /**
     * Resets the screen to the first entry step: hides the spinner, empties the input, leaves the
     * confirm step, then refreshes the step-dependent texts.
     */
    internal fun clearPin() {
        binding?.let { currentBinding ->
            val animView = currentBinding.spinner
            animView.isVisible = false
            pinInput = ""
            isConfirmStep = false

            // Runs five times; four calls empty every slot, and the fifth finds them all null and
            // changes nothing.
            for (i in 0..4) {
                resetDot()
            }
            // The texts are recomputed after isConfirmStep was cleared, so they show the
            // first-step subtitle again.
            binding?.let {
                it.labelMessage.text = String.fromHtml(getString(getSubtitleRes(), childName))
                it.labelMessageCardPin.text = String.fromHtml(getString(getSubtitleRes(), childName))
                it.tvSubtitle.isGone = isConfirmStep.or(flow.id != PARENT2_APP_PASSCODE)
            }
        }
    }
}
