/*
 * Hosts the offboarding benefits screen: it sets up the benefits list and back button, then
 * renders BenefitsViewModel state and reacts to its one-off events. A state is either Loading,
 * which draws nothing, or a Screen step with the list, the subtitle and the button callbacks. Each
 * event carries a BenefitType, which becomes a navigation action or, for LeaveOffboarding, closes
 * the activity.
 */
package eu.ralnovik.android.offboarding.benefits

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.viewBinding
import app.ui.spacing.ItemSpacingNoEdges
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOffboardingBenefitsBinding
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel.State.Step
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel.BenefitType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialogs.BaseCoroutineFragment
import dimensions.DimensionUtils

class OffboardingBenefitsFragment : BaseCoroutineFragment(R.layout.fragment_offboarding_benefits) {

    private val binding by viewBinding(FragmentOffboardingBenefitsBinding::bind)
    private val adapter = BenefitsAdapter()
    private val viewModel by viewModel<BenefitsViewModel>()
    private val tracker: AnalyticsTracker by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding can be null, so setup runs only when it is present.
        binding?.run {
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rvBenefits.layoutManager = layoutManager
            rvBenefits.adapter = adapter
            // Rows are separated by 8 dp converted to whole pixels.
            val spacingPx = DimensionUtils.dpToPx(8).toInt()
            rvBenefits.addItemDecoration(
                ItemSpacingNoEdges(
                    spacing = spacingPx
                )
            )
            ivBack.setSafeOnClickListener {
                findNavController().navigateUp()
            }
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while
        // the fragment lives on.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val localStep = state.step) {
                Step.Loading -> {
                }
                is Step.Screen -> {
                    // submitList lets the adapter diff against the previous list instead of
                    // redrawing every row.
                    adapter.submitList(localStep.benefitsList)
                    binding?.let {
                        it.tvSubtitle.setText(localStep.subtitleRes)
                        // The listeners are replaced on each Screen state, so they always call the
                        // callbacks from the latest step.
                        it.includeCta.positiveButton.setSafeOnClickListener { localStep.onStayClick() }
                        it.includeCta.negativeButton.setSafeOnClickListener { localStep.onCloseAccountClick() }
                    }
                }
            }
        }
        // Events are handled as they are delivered, and each BenefitType maps to a fixed
        // navigation action from this screen.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            when (it) {
                BenefitType.Perk -> findNavController().navigate(R.id.action_offboarding_benefits_to_perk)
                BenefitType.Checkboxes -> findNavController().navigate(R.id.action_offboarding_benefits_to_checkbox)
                BenefitType.AdultInFamily -> findNavController().navigate(R.id.action_offboarding_benefits_to_adult_in_family)
                // Staying ends the offboarding flow.
                BenefitType.LeaveOffboarding -> requireActivity().finish()
            }
        }
    }
}
