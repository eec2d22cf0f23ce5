/*
 * Shows the first offboarding screen and routes its buttons: the back arrow and the header's
 * positive button close the hosting activity, and the negative button goes on to the reason screen
 * through a navigation action. The title and subtitle come from the view model's state and are
 * resolved against the context only when they are set on the views.
 */
package eu.ralnovik.android.offboarding.intro

import android.os.Bundle
import android.view.View
import app.binding.FragmentOffboardingIntroBinding
import eu.ralnovik.android.R
import app.dialogs.BaseCoroutineFragment
import app.ui2.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.AnalyticsTracker
import app.extensions.setSafeOnClickListener
import androidx.navigation.fragment.NavHostFragment

class OffboardingIntroFragment : BaseCoroutineFragment(R.layout.fragment_offboarding_intro) {

    private val viewModel by viewModel<OffboardingIntroViewModel>()
    private val injected by inject<AnalyticsTracker>()
    private val binding by viewBinding(FragmentOffboardingIntroBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            ivBack.setSafeOnClickListener {
                activity?.finish()
            }
            header.apply {
                positiveButton.setSafeOnClickListener {
                    activity?.finish()
                }
                negativeButton.setSafeOnClickListener {
                    // Navigates with this fragment's own controller, so the action must exist in
                    // the graph that hosts this screen; it passes no arguments.
                    NavHostFragment.findNavController(this@OffboardingIntroFragment)
                        .navigate(R.id.action_offboarding_intro_to_reason, null)
                }
            }
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Nothing is drawn while loading, so the views keep whatever text they already
                // held until a Data state arrives.
                OffboardingIntroViewModel.UiState.Loading -> Unit
                is OffboardingIntroViewModel.UiState.Data -> {
                    binding?.apply {
                        titleText.text = state.title.getSpanned(requireContext())
                        subtitleText.text = state.subtitle.getSpanned(requireContext())
                    }
                }
            }
        }
    }
}
