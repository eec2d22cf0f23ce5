/*
 * Shows the reasons for leaving, driven by OffboardingReasonViewModel. The view model's state
 * fills the title, the reason list and the stay and close buttons. Its one-shot events choose the
 * next screen through the navigation graph. Back pops the back stack, while the LeaveOffboarding
 * event finishes the whole activity.
 */
package eu.ralnovik.android.offboarding.reason

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.BaseCoroutineFragment
import app.ui.spacing.ItemSpacingNoEdges
import app.ui2.viewBinding
import app.ui.text3.dpToPx
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOffboardingReasonBinding
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel.State.ViewStep.Loading
import eu.ralnovik.android.offboarding.reason.OffboardingReasonViewModel.State.ViewStep.Screen
import app.extensions.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di2.observeEvents
import androidx.navigation.fragment.NavHostFragment

class OffboardingReasonFragment : BaseCoroutineFragment(R.layout.fragment_offboarding_reason) {
    private val binding by viewBinding(FragmentOffboardingReasonBinding::bind)
    private val viewModel: OffboardingReasonViewModel by viewModel()
    private val tracker: AnalyticsTracker by inject()

    /**
     * Lazy because requireContext needs the fragment to be attached. The single adapter outlives
     * view recreation and is reattached to each new RecyclerView in onViewCreated.
     */
    private val adapter: OffboardingReasonAdapter by lazy { OffboardingReasonAdapter(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is nullable, so view setup is skipped entirely when it is null.
        binding?.apply {
            ivBack.setSafeOnClickListener {
                NavHostFragment.findNavController(this@OffboardingReasonFragment).popBackStack()
            }

            // A vertical, non-reversed list. DividerItemDecoration.VERTICAL has the same value as
            // LinearLayoutManager's vertical orientation.
            rvReason.layoutManager = LinearLayoutManager(requireContext(), DividerItemDecoration.VERTICAL, false)
            rvReason.adapter = adapter
            // 16 dp converted to pixels for the spacing between reason items.
            val spacing = dpToPx(16)
            rvReason.addItemDecoration(ItemSpacingNoEdges(spacing))
        }

        // Every state emission re-renders the screen. The button listeners are reassigned each
        // time, so they always call the callbacks of the latest Screen step.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { offboardingStateModel ->
            if (offboardingStateModel.step == Loading) {
                // Nothing to render while loading
            } else if (offboardingStateModel.step is Screen) {
                binding?.apply {

                    tvTitle.text = offboardingStateModel.step.title.getSpanned(requireContext())

                    // Hands the new reason list to the list adapter, which replaces the rows
                    // currently shown.
                    adapter.submitList((offboardingStateModel.step as Screen).reasonList)

                    // The positive button is the stay action. Its click goes back to the view
                    // model through the step's callback.
                    includeCta.positiveButton.setSafeOnClickListener {
                        offboardingStateModel.step.onStayButtonClick()
                    }

                    includeCta.negativeButton.apply {
                        setSafeOnClickListener {
                            offboardingStateModel.step.onCloseButtonClick()
                        }
                        // Enablement comes only from the state, so the close button stays disabled
                        // until the view model reports closeButtonEnabled.
                        isEnabled = offboardingStateModel.step.closeButtonEnabled
                    }
                }
            }
        }

        // Each navigation step maps to exactly one action in the navigation graph. These actions
        // are relative to this destination, so they resolve only while this fragment is current.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            when (it) {
                OffboardingReasonViewModel.OffboardingStep.Perk -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_reason_to_perk)
                OffboardingReasonViewModel.OffboardingStep.Benefits -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_reason_to_benefits)
                OffboardingReasonViewModel.OffboardingStep.Checkbox -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_reason_to_checkbox)
                OffboardingReasonViewModel.OffboardingStep.Other -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_reason_to_reason_other)
                OffboardingReasonViewModel.OffboardingStep.ContactYet -> NavHostFragment.findNavController(this).navigate(R.id.action_offboarding_reason_to_contact_yet)
                // Staying ends the offboarding flow.
                OffboardingReasonViewModel.OffboardingStep.LeaveOffboarding -> requireActivity().finish()
            }
        }
    }
}
