package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.dialogs.BaseCoroutineFragment
import app.theme.ThemeMode
import app.theme2.AppTheme
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FlowHostFragment : BaseCoroutineFragment() {
    lateinit var flow: Flow
    val stateViewModel: TopupReasonViewModel by viewModel()
    val flowViewModel: OnboardingFlowViewModel by activityViewModel()

    /**
     * Shows the topup reason screen only for Loaded content; any other content renders nothing.
     */
    @Composable
    fun renderState(state: TopupReasonViewModel.State) {
        val content = state.content
        if (content is TopupReasonViewModel.Content.Loaded) {
            TopupReasonScreen(
                content.title,
                content.description,
                content.text,
                { stateViewModel.reasonText = it },
                {
                    // The reason is submitted before the flow is confirmed.
                    stateViewModel.submit()
                    flowViewModel.confirm(flow, false)
                },
                { flowViewModel.skip(flow.stepId) },
            )
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        // Without an EXTRA_FLOW argument, flow stays unset and the returned ComposeView has no
        // content.
        val flow2 = arguments?.getParcelable<Flow>("EXTRA_FLOW")
        if (flow2 != null) {
            // flow is lateinit, so it must be assigned here before renderState's callbacks can
            // read it.
            this.flow = flow2
            composeView.setContent {
                // The second argument is true only when the theme mode is LIGHT.
                AppTheme(getThemeSettings().getTheme(), getThemeSettings().getTheme() == ThemeMode.LIGHT) {
                    StateObservingContent(this@FlowHostFragment)
                }
            }
        }
        return composeView
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
