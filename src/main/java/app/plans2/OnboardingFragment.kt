/*
 * Renders the plan step as Compose UI built from PlansViewModel's state LiveData, and passes the
 * view model's events to a StateObserver. Content is drawn only while the state's step is a
 * Screen, and its buttons run the click actions carried by that screen model. A plan picked in
 * SelectPricingFragment comes back as a fragment result on the child fragment manager. Its string
 * id is matched to a Plan.Type and written into plansViewModel.selectedPlan.
 */
package app.plans2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.offer.SelectPricingFragment
import app.plans.Plan
import app.theme2.AppTheme
import eu.ralnovik.android.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.acquisition.StateObserver

/**
 * The onboarding's plan step: shows the plan PlansViewModel builds. Subscribing to it (or leaving
 * it) moves the onboarding flow on; "all plans" opens SelectPricingFragment, whose pick becomes the
 * shown plan.
 */
class OnboardingFragment : BaseCoroutineFragment() {

    /** Scoped to the activity so the whole onboarding flow shares one instance. */
    val onboardingViewModel: Lazy<OnboardingFlowViewModel> = activityViewModel()

    /** The step this screen stands for, as the host passed it. */
    val flow: Lazy<Flow> = lazy { requireArguments().getParcelable<Flow>(ARGS_FLOW)!! }

    /**
     * Scoped to this fragment, unlike onboardingViewModel, so each instance of this screen gets
     * its own PlansViewModel.
     */
    private val plansViewModel by viewModel<PlansViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener sits on childFragmentManager, so it only receives results set through the
        // child manager, and it is tied to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener(SelectPricingFragment.REQUEST_KEY, this) { _, result ->
            val picked = result.getString(SelectPricingFragment.ARGS_NEW_SELECTED_PLAN)
            // Matches Type.id, not providerId, so "comfort" selects COMFORT. A null or unknown
            // string finds no entry and leaves the selection unchanged.
            Plan.Type.entries.firstOrNull { it.id == picked }?.let { plansViewModel.selectedPlan.value = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(theme = settings.getCurrentTheme()) {
                    // Starts from a default State() until the LiveData emits. Until the step is a
                    // Screen, the content stays empty.
                    val state by plansViewModel.stateLiveData.observeAsState(PlansViewModel.State())
                    (state.step as? PlansViewModel.State.Step.Screen)?.let { PlanScreen(it) }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner, so events stop being observed when the view is destroyed, even
        // if the fragment itself lives on.
        plansViewModel.eventLiveData.observeEvents(viewLifecycleOwner, StateObserver(this, 1))
    }

    @Composable
    private fun PlanScreen(screen: PlansViewModel.State.Step.Screen) {
        // verticalScroll comes before padding, so the 24.dp padding scrolls with the content
        // instead of framing a fixed viewport.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(24.dp)) {
            Text(stringResource(screen.promoMsg))
            // With a limited discount, only discountPrice is shown and the regular price is
            // hidden.
            Text(if (screen.hasLimitedDiscount) screen.discountPrice else screen.price)
            // Skipped when duration is empty. Otherwise the number is followed by its resolved
            // unit string.
            if (screen.duration.isNotEmpty()) Text("${screen.duration} ${stringResource(screen.durationType)}")
            screen.features.forEach { Text(stringResource(it.label)) }
            Button(onClick = screen.choseButtonUiModel.onClickAction, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.select_pricing_intro_cta))
            }
            TextButton(onClick = screen.viewAllPlansButtonUiModel.onClickAction, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.select_pricing_intro_all_plans))
            }
        }
    }

    companion object {
        private const val ARGS_FLOW = "flow"

        /**
         * The Flow is stored in arguments so it survives recreation. The lazy flow reads it back
         * with !!, so an instance not built here crashes when flow is first read.
         */
        fun newInstance(flow: Flow) = OnboardingFragment().apply { arguments = bundleOf(ARGS_FLOW to flow) }
    }
}
