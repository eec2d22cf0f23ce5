/*
 * Drives an onboarding explanation screen from TeenRewardViewModel's state and events. newInstance
 * stores the Flow in the arguments, and onViewCreated reads it back to set up the header, log the
 * flow's analytics event and choose the back-button behaviour. An Initial step shows only the
 * loader. A Screen step fills the texts, image, reward card and button, then hides the loader.
 * View-model events either validate the flow through the activity-scoped OnboardingFlowViewModel
 * or open a share chooser.
 */
package app.belberen

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.binding.AvatarHeaderBinding2
import app.dialogs.BaseCoroutineFragment
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.di2.observeEvents
import app.extensions.fromHtml
import app.ui2.viewBinding
import eu.ralnovik.android.R
import app.dialogs.BaseActivity
import android.content.Intent
import app.di2.StateViewModel
import app.extensions.setSafeOnClickListener
import app.onboarding2.analyticsEvent
import app.onboarding2.hasIconAction
import app.onboarding2.showsBackButton
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.databinding.FragmentBelbeRenBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BelbeRenFragment : BaseCoroutineFragment(R.layout.fragment_child_explanation) {
    /**
     * Throws on first access, in onViewCreated, when the fragment was built without newInstance's
     * "ARGS_FLOW" argument.
     */
    val flow: Flow by lazy {
        requireArguments().getParcelable<Flow>("ARGS_FLOW")
            ?: throw IllegalArgumentException("You should give a flow to this fragment")
    }

    // Falls back to the phone number of the first membership's member
    private val phoneNumber: String? by lazy {
        // The number typed during the flow wins. It is null when neither source has one. Being
        // lazy, it is read once per fragment instance, so later input changes are not picked up.
        flowViewModel.userInputs[FlowType.CHILD_PHONE_PARENT] ?: membershipViewModel.meRepository.getMemberships()
            .firstOrNull()?.member?.phoneNumber
    }

    private val binding by viewBinding(BelbeRenBinder)
    private val tracker: AnalyticsTracker by inject()
    val flowViewModel by activityViewModel<OnboardingFlowViewModel>()
    private val membershipViewModel by activityViewModel<AccountViewModel>()
    private val explanationViewModel by viewModel<TeenRewardViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as BaseActivity).setToolbarVisible(false)
        binding?.headerBelbeRen?.apply {
            val headerBinding = AvatarHeaderBinding2.bind(this)
            // INVISIBLE rather than GONE keeps the button's space, so the header layout stays the
            // same for every flow id.
            headerBinding.buttonBack.visibility = if (flow.id.showsBackButton()) View.VISIBLE else View.INVISIBLE
            if (flow.id.hasIconAction()) showIconAction()
            // Back does not pop the fragment itself; it hands the current flow id to the shared
            // flow view model.
            headerBinding.buttonBack.setOnClickListener { flowViewModel.emitFlowId(flow.id) }
            setLogoutColor(R.attr.kColor_iconPrimaryOnColor)
        }

        tracker.logEvent2(flow.id.analyticsEvent())
        explanationViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding?.run {
                val step = state.step
                // Until a Screen step arrives, the button stays hidden so it cannot be clicked
                // before the step's texts exist.
                if (step == TeenRewardViewModel.State.Step.Initial) {
                    kbuttonBelbeRenTalkBefore.isVisible = false
                    lavBelbeRenLoader.isVisible = true
                } else if (step is TeenRewardViewModel.State.Step.Screen) {
                    tvBelbeRenTitle.setText(step.titleRes)
                    // The phone number goes into the subtitle as a format argument, formatted for
                    // the "FR" region. When no number is known, null is passed instead.
                    tvBelbeRenSubtitle.text = String.fromHtml(
                        getString(step.subtitleRes, if (phoneNumber != null) PhoneNumberUtils.formatNumber(phoneNumber, "FR") else null)
                    )

                    tvBelbeRenSubtitleBottom.text = String.fromHtml(getString(step.subtitleBottomRes))

                    // Shown only when all three hold, e.g. an amount with rewardAvailable false
                    // keeps the card hidden.
                    cvBelbeRen.isVisible =
                        step.amount != null && step.rewardActivated && step.rewardAvailable

                    // With a null amount the reward text is not touched and keeps any earlier
                    // value.
                    step.amount?.let {
                        tvExplanationReward.text =
                            String.fromHtml(getString(R.string.child_explanation_reward_description, it))
                    }

                    ivBelbeRen.apply {
                        val iconRes = step.drawableRes
                        setImageResource(iconRes)
                    }

                    // The click handler is replaced on every Screen state, so it always calls the
                    // latest step's callback.
                    kbuttonBelbeRenTalkBefore.apply {
                        val buttonText = getString(step.buttonRes)
                        text = buttonText
                        setSafeOnClickListener {
                            step.onOpenTeenAppClicked()
                        }
                        isVisible = true
                    }
                    lavBelbeRenLoader.isVisible = false
                }
            }
        }

        // Events go through observeEvents, separate from the state LiveData, and reach onEvent
        // below.
        explanationViewModel.eventLiveData.observeEvents(viewLifecycleOwner, ::onEvent)
    }

    /** Dismiss, OpenTeenApp and Retry validate this step; ResendLink shares the welcome link's message. */
    private fun onEvent(event: StateViewModel.UiEvent) {
        when (event) {
            // All three events finish this step the same way, passing false to validateFlow.
            TeenRewardViewModel.Event.Dismiss, TeenRewardViewModel.Event.OpenTeenApp,
            TeenRewardViewModel.Event.Retry -> flowViewModel.validateFlow(flow, false)
            is TeenRewardViewModel.Event.ResendLink -> {
                // The shared text is the event's template string with its share URL filled in.
                val sendIntent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, getString(event.templateRes, event.shareUrl))
                    .setType("text/plain")
                startActivity(Intent.createChooser(sendIntent, ""))
            }
        }
    }

    companion object {
        fun newInstance(flow: Flow): BelbeRenFragment = BelbeRenFragment().apply {
            arguments = bundleOf("ARGS_FLOW" to flow)
        }
    }

    /**
     * Passed to viewBinding above to bind the fragment's root view.
     */
    object BelbeRenBinder : (View) -> FragmentBelbeRenBinding {
        override fun invoke(view: View) = FragmentBelbeRenBinding.bind(view)
    }
}
