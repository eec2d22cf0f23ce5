/*
 * Shows the teen card-order intro screen and reports the user's choice to an
 * OnboardingFlowViewModel scoped to the host activity, so every fragment in that activity shares
 * one instance. The Flow it acts on arrives in the arguments bundle under "EXTRA_FLOW", which
 * newInstance fills. That Flow is only read when Continue is tapped.
 */
package app.cardorder

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOrderCardIntroTeenBinding
import app.di2.Flow
import app.di2.FlowType
import app.address.OnboardingFlowViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CardOrderIntroFragment : BaseCoroutineFragment() {

    private val binding by viewBinding { FragmentOrderCardIntroTeenBinding.bind(it) }
    private val viewModel by activityViewModel<OnboardingFlowViewModel>()
    private val analyticsTracker: AnalyticsTracker by inject()
    /**
     * Lazy, so the arguments are read on first use, after the fragment is attached. It is null
     * when nothing was stored under "EXTRA_FLOW".
     */
    private val flow by lazy { requireArguments().getParcelable<Flow>("EXTRA_FLOW") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(R.layout.fragment_order_card_intro_teen, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            btnContinue.setOnClickListener {
                // With a null flow the tap does nothing, so a fragment created without newInstance
                // has a Continue button that never emits.
                flow?.let { viewModel.emitFlowId(it.id) }
            }

            header.apply {
                setLaterButtonVisible(true)
                // Later swaps in a CARD_ORDER_SKIP flow and passes true, where Continue leaves
                // the received flow's step (emitFlowId) as the host's other steps do.
                setOnLaterClickListener { viewModel.validateFlow(Flow(FlowType.CARD_ORDER_SKIP), true) }
            }
        }
    }

    companion object {

        fun newInstance(flow: Flow): CardOrderIntroFragment {
            return CardOrderIntroFragment().apply {
                // Reuses any existing arguments bundle, so keys already set on it are kept
                // alongside the flow.
                val args = arguments ?: Bundle()
                args.putParcelable("EXTRA_FLOW", flow)
                arguments = args
            }
        }
    }
}
