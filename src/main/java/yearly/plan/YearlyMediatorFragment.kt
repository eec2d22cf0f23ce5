/*
 * Hosts the yearly plan's nested navigation graph and turns the plan view model's events into
 * navigation. newInstance packs the origin, flow and onboarding flag into the arguments. The lazy
 * properties read them back on first use, and the origin also feeds YearlyPlanViewModel through
 * Koin parameters. onViewCreated subscribes to events for the view's lifecycle, then sets the
 * graph on the nav host, passing the onboarding flag on as a graph argument.
 */
package yearly.plan

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.analytics.AnalyticsEvent.TrialStatusEvent.EntryPointSource
import app.dialogs.BaseCoroutineFragment
import databinding.FragmentYearlyMediatorBinding
import eu.ralnovik.android.R
import app.di2.Flow
import app.di2.observeEvents
import app.address.OnboardingFlowViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui2.viewBinding

/**
 * Mediator for Yearly type plans.
 * It works as a container that hosts the yearly navigation graph.
 */
class YearlyMediatorFragment : BaseCoroutineFragment(R.layout.fragment_yearly_mediator) {

    private val flow by lazy { arguments?.getParcelable<Flow>(ARGS_FLOW) }
    private val origin by lazy {
        // The origin is stored as its string value and mapped back to the first enum entry with
        // that value. A missing string gives null, and an unknown one makes first throw
        // NoSuchElementException.
        requireArguments().getString(ARGS_ORIGIN)?.let { value -> EntryPointSource.values().first { it.value == value } }
    }
    private val isOnboarding by lazy { requireArguments().getBoolean(ARGS_IS_ONBOARDING, false) }

    internal val binding by viewBinding(FragmentYearlyMediatorBinding::bind)
    /**
     * The activity is the owner, so this view model instance is shared with the activity and any
     * other fragment using it that way.
     */
    private val flowViewModel by viewModel<OnboardingFlowViewModel>(
        ownerProducer = { requireActivity() }
    )

    /**
     * The origin is resolved lazily when the view model is first created, which needs the
     * arguments to be set.
     */
    private val mediatorViewModel by viewModel<YearlyPlanViewModel>(
        parameters = { parametersOf(origin) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The plan's steps: the recap, back to the offer, and the end of the flow.
        mediatorViewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                // Finishing closes the whole hosting activity, not just this fragment.
                YearlyPlanViewModel.YearlyPlanAction.FinishAction -> requireActivity().finish()
                YearlyPlanViewModel.YearlyPlanAction.GoToRecapAction ->
                    binding?.navhostYearly?.findNavController()?.navigate(R.id.action_yearly_intro_to_recap)
                YearlyPlanViewModel.YearlyPlanAction.BackAction -> binding?.navhostYearly?.findNavController()?.popBackStack()
            }
        }
        // The graph is set in a posted runnable, so it runs after onViewCreated returns. The
        // binding and nav host are looked up again at that point.
        binding?.navhostYearly?.post {
            binding?.navhostYearly?.findNavController()
                ?.setGraph(
                    R.navigation.graph_yearly,
                    bundleOf(
                        "isOnboarding" to isOnboarding
                    )
                )
        }
    }

    companion object Factory {

        private const val ARGS_ORIGIN: String = "ARGS_ORIGIN"
        private const val ARGS_FLOW: String = "ARGS_FLOW"
        private const val ARGS_IS_ONBOARDING: String = "ARGS_IS_ONBOARDING"

        fun newInstance(
            origin: EntryPointSource?,
            flow: Flow?,
            isOnboarding: Boolean
        ): YearlyMediatorFragment {
            return YearlyMediatorFragment().apply {
                // The origin goes in as its string value, matching the lookup in the lazy origin
                // property.
                arguments = bundleOf(
                    ARGS_ORIGIN to origin?.value,
                    ARGS_FLOW to flow,
                    ARGS_IS_ONBOARDING to isOnboarding
                )
            }
        }
    }
}
