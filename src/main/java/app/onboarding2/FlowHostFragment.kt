/*
 * Hosts the care-of address step of an onboarding flow in a ComposeView. newInstance stores the
 * flow in the arguments under "EXTRA_FLOW", and onCreateView reads it back into flow. It then sets
 * content that observes the fragment-scoped stateViewModel and draws each state through
 * renderState. The activity-scoped flowViewModel outlives this fragment and receives the
 * validation and flow id calls.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.dialogs.BaseCoroutineFragment
import app.theme.ThemeMode
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FlowHostFragment : BaseCoroutineFragment() {
    /**
     * Assigned only in onCreateView when the argument is present, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flow: Flow
    internal val stateViewModel: CareOfViewModel by viewModel()
    val flowViewModel: OnboardingFlowViewModel by activityViewModel()

    /**
     * Shows the care-of input only for its screen step; any other step renders nothing.
     */
    @Composable
    internal fun renderState(state: CareOfViewModel.CareOfState) {
        val content = state.step
        if (content is CareOfViewModel.CareOfStep.CareOfStepScreen) {
            AddressCareOfInput(
                content.subtitle,
                content.fullAddress,
                content.careOf,
                { stateViewModel.careOf = it },
                {
                    // The care-of line is saved before the step is validated.
                    stateViewModel.submit()
                    flowViewModel.validateFlow(flow, false)
                },
                { flowViewModel.emitFlowId(flow.id) },
            )
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        val flow2 = arguments?.getParcelable<Flow>("EXTRA_FLOW")
        // Without a flow argument the view is returned with no content, so renderState and its
        // callbacks, which read flow, never run.
        if (flow2 != null) {
            this.flow = flow2
            composeView.setContent {
                AppTheme(settings.getCurrentTheme(), settings.getThemePreference() == ThemeMode.LIGHT) {
                    StateObservingContent(this@FlowHostFragment)
                }
            }
        }
        return composeView
    }

    companion object {
        const val NO_FLAGS = 0

        fun newInstance(flow: Flow) = FlowHostFragment().apply { arguments = bundleOf("EXTRA_FLOW" to flow) }
    }
}
