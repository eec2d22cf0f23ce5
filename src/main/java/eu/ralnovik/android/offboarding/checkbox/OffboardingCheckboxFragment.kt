/*
 * Shows the offboarding checklist in a RecyclerView and renders what OffboardingCheckboxViewModel
 * publishes. Each state emission feeds the adapter and wires the two call-to-action buttons to
 * callbacks carried by that state. One-off events either close the host activity or go to
 * FragmentResultObserver. Observers are bound to the view lifecycle and are registered again
 * whenever the view is recreated.
 */
package eu.ralnovik.android.offboarding.checkbox

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.offboarding.checkbox.CheckboxAdapter
import app.offboarding.checkbox.FragmentResultObserver
import app.binding.FragmentOffboardingCheckboxBinding
import app.ui.spacing.ItemSpacingNoEdges
import app.ui.text3.dpToPx
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel.Effect.ContentState
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel.Event
import app.extensions.setSafeOnClickListener
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui2.viewBinding

class OffboardingCheckboxFragment :
    BaseCoroutineFragment(R.layout.fragment_offboarding_checkbox) {

    /**
     * The binding is nullable here, and every block reached through binding?. is skipped when it
     * yields null.
     */
    private val binding by viewBinding(FragmentOffboardingCheckboxBinding::bind)

    private val viewModel by viewModel<OffboardingCheckboxViewModel>()

    private val analyticsTracker by inject<AnalyticsTracker>()

    /**
     * Created once per fragment instance, so the same adapter is reattached if the view is
     * recreated.
     */
    private val checkboxAdapter = CheckboxAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rvCheckbox.apply {
                adapter = checkboxAdapter
                layoutManager = LinearLayoutManager(requireContext())
                // Disable item animations.
                itemAnimator = null
                addItemDecoration(ItemSpacingNoEdges(dpToPx(16)))
            }
            ivBack.setSafeOnClickListener {
                findNavController(this@OffboardingCheckboxFragment).navigateUp()
            }
        }
        // Bound to viewLifecycleOwner, so updates stop being delivered once the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { effect ->
            when (effect.state) {
                is ContentState.Empty -> {
                }
                is ContentState.Loaded -> {
                    checkboxAdapter.submitList(effect.state.items)
                    binding?.includeCta?.apply {
                        // Listeners are replaced on each Loaded emission, so a click always runs
                        // the lambdas of the newest state.
                        positiveButton.setSafeOnClickListener {
                            effect.state.onStayClick()
                        }
                        negativeButton.apply {
                            setSafeOnClickListener { effect.state.onTopupClick() }
                            // Only the negative button is gated, and the builder sets enabled only
                            // after all three boxes are ticked.
                            isEnabled = effect.state.enabled
                        }
                    }
                }
            }
        })
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                Event.ShowAccount -> {
                    // Closes the whole host activity instead of just leaving this screen.
                    activity?.finish()
                }
                // The checklist's other steps: the code, the RIB, too much money, contact us, or leaving
                else -> FragmentResultObserver(this@OffboardingCheckboxFragment, 0).onChanged(event)
            }
        }
    }
}
