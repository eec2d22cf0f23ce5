package flowsteps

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
 * A card order step of a flow: Continue leaves the step through the host's
 * OnboardingFlowViewModel (the host shows the step after it), as the host's other steps do; when
 * [newInstance] is told the order can wait, the header's Later skips the card order.
 */
class CardOrderStepFragment : BaseCoroutineFragment(R.layout.fragment_order_card_intro_teen) {

    private val binding by viewBinding { FragmentOrderCardIntroTeenBinding.bind(it) }
    private val viewModel by activityViewModel<OnboardingFlowViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val flow = arguments?.getParcelable<Flow>(EXTRA_FLOW) ?: return
        val canSkip = arguments?.getBoolean(EXTRA_CAN_SKIP) ?: false
        binding?.apply {
            header.setText(flow.id.title())
            header.setLaterButtonVisible(canSkip)
            header.setOnLaterClickListener { viewModel.validateFlow(Flow(FlowType.CARD_ORDER_SKIP), true) }
            btnContinue.setOnClickListener { viewModel.emitFlowId(flow.id) }
        }
    }

    companion object {
        private const val EXTRA_FLOW = "EXTRA_FLOW"
        private const val EXTRA_CAN_SKIP = "EXTRA_CAN_SKIP"

        fun newInstance(flow: Flow, canSkip: Boolean) = CardOrderStepFragment().apply {
            arguments = bundleOf(EXTRA_FLOW to flow, EXTRA_CAN_SKIP to canSkip)
        }
    }
}
