/*
 * A fragment step that reads a Flow from its arguments and titles its header from the flow's id.
 * It wires two actions to the activity-scoped view model: Continue validates the given flow with
 * false, and Later validates a new CARD_ORDER_SKIP flow with true. newInstance is how the flow
 * gets supplied.
 */
package childorder

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.onboarding2.title
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOrderCardIntroTeenBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The card order step for one child, whose member id travels as the flow's value: Continue
 * validates the step, Later skips the card order, both through the host's OnboardingFlowViewModel.
 */
class ChildCardOrderFragment : BaseCoroutineFragment(R.layout.fragment_order_card_intro_teen) {

    private val binding by viewBinding { FragmentOrderCardIntroTeenBinding.bind(it) }
    private val viewModel by activityViewModel<OnboardingFlowViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments hold no Flow, the method returns before any listener is set, leaving
        // the header untitled and both buttons doing nothing.
        val flow = arguments?.getParcelable<Flow>(EXTRA_FLOW) ?: return
        // binding may be null at this point, in which case nothing gets wired.
        binding?.apply {
            header.setText(flow.id.title())
            header.setLaterButtonVisible(true)
            header.setOnLaterClickListener { viewModel.validateFlow(Flow(FlowType.CARD_ORDER_SKIP), true) }
            btnContinue.setOnClickListener { viewModel.validateFlow(flow, false) }
        }
    }

    companion object {
        private const val EXTRA_FLOW = "EXTRA_FLOW"

        fun newInstance(flow: Flow) = ChildCardOrderFragment().apply {
            arguments = bundleOf(EXTRA_FLOW to flow)
        }
    }
}
