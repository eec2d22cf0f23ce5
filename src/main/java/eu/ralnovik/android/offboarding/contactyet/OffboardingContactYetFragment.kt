/*
 * Shows the contact-yet offboarding step from ContactYetViewModel and routes its events to
 * navigation. While the step is Loading, nothing is drawn. A Screen step fills in the title and
 * subtitle, sets the positive button label from a string resource, and binds the positive and
 * negative buttons to actions built from that step. Events from eventLiveData go to a
 * NavigationObserver.
 */
package eu.ralnovik.android.offboarding.contactyet

import android.os.Bundle
import android.view.View
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOffboardingContactYetBinding
import app.di2.observeEvents
import app.extensions.setSafeClickListener
import app.extensions.setSafeOnClickListener
import app.navigation.NavigationObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui2.viewBinding
import androidx.navigation.fragment.NavHostFragment

class OffboardingContactYetFragment : BaseCoroutineFragment(R.layout.fragment_offboarding_contact_yet) {

    // region UI

    private val binding: FragmentOffboardingContactYetBinding? by viewBinding {
        FragmentOffboardingContactYetBinding.bind(it)
    }

    // endregion

    // region State

    private val viewModel: ContactYetViewModel by viewModel()

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val step = state.step) {
                ContactYetViewModel.State.Step.Loading -> {}
                is ContactYetViewModel.State.Step.Screen -> {
                    binding?.apply {
                        val title = step.title.getSpanned(requireContext())
                        tvTitle.text = title
                        tvCustomerServiceSubtitle1.text = step.subtitle.getSpanned(requireContext())
                    }
                    binding?.includeCta?.apply {
                        positiveButton.text = getString(R.string.offboarding_customer_service_button)
                        // Each click builds a fresh action from the step captured at this emission
                        // and invokes it at once.
                        positiveButton.setSafeOnClickListener { ContactButtonClickAction(step)() }
                        negativeButton.setSafeOnClickListener { CloseAccountClickAction(step)() }
                    }
                }
            }
        }

        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, NavigationObserver(this, 0))

        // The back listener is set once, outside the state observer, so it already works while the
        // step is still Loading.
        binding?.ivBack?.setSafeClickListener { NavHostFragment.findNavController(this).popBackStack() }
    }
}
