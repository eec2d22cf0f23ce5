/*
 * Reacts to UI events from the post-offboarding view model. When an account closure status
 * arrives, it moves the loading fragment to the closed or the closing screen. Any other status or
 * event leaves navigation unchanged.
 */
package offboarding2

import androidx.lifecycle.Observer
import eu.ralnovik.android.offboarding.postoffboarding.loading.PostOffboardingLoadingFragment
import eu.ralnovik.android.offboarding.postoffboarding.loading.PostOffboardingViewModel
import app.di2.StateViewModel
import androidx.navigation.fragment.NavHostFragment

class LoadingStateObserver(val fragment: PostOffboardingLoadingFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(it: StateViewModel.UiEvent) {
        when (it) {
            is PostOffboardingViewModel.AccountClosureStatus -> {
                when (it) {
                    // Each of the two open statuses maps to one navigation action, which runs on
                    // the fragment's NavController with no arguments.
                    PostOffboardingViewModel.AccountClosureStatus.OpenClosed ->
                        NavHostFragment.findNavController(fragment)
                            .navigate(eu.ralnovik.android.R.id.action_offboarding_loading_to_closed, null)
                    PostOffboardingViewModel.AccountClosureStatus.OpenClosing ->
                        NavHostFragment.findNavController(fragment)
                            .navigate(eu.ralnovik.android.R.id.action_offboarding_loading_to_closing, null)
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
