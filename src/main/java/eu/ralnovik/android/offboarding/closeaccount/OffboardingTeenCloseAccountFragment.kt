/*
 * Shows the teen close-account screen as Compose content inside a fragment. It draws whatever
 * state its view model exposes and reacts to the one-off actions that view model emits. The state
 * stream chooses between a full-screen loader and an information template. The event stream either
 * ends the host activity or opens the too-much-money info screen as a child fragment. Rendering is
 * set up in onCreateView, while event observation starts in onViewCreated against the view's
 * lifecycle owner.
 */
package eu.ralnovik.android.offboarding.closeaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import template.FullScreenLoaderView
import app.navigation2.SimpleInformationTemplate
import app.theme2.AppTheme
import app.di2.observeEvents
import app.offboarding.TooMuchMoneyFragment
import app.di2.StateViewModel
import androidx.lifecycle.Observer

internal class OffboardingTeenCloseAccountFragment : BaseCoroutineFragment() {

    private val viewModel by viewModel<OffboardingTeenCloseAccountViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(settings.getCurrentTheme()) {
                // Loading is the initial value, so the loader shows until the view model publishes
                // its first real state.
                val state = viewModel.stateLiveData.observeAsState(OffboardingTeenCloseAccountViewModel.State.Loading)
                when (state.value) {
                    is OffboardingTeenCloseAccountViewModel.State.Data ->
                        (state.value as? OffboardingTeenCloseAccountViewModel.State.Data)?.let { SimpleInformationTemplate(it.model) }
                    OffboardingTeenCloseAccountViewModel.State.Loading -> FullScreenLoaderView()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, Observer<StateViewModel.UiEvent> { event ->
            // Back and Close both end the whole activity, not just this screen.
            when (event) {
                OffboardingTeenCloseAccountViewModel.Action.Back, OffboardingTeenCloseAccountViewModel.Action.Close -> requireActivity().finish()
                // Shown on childFragmentManager, so the info screen is owned by this fragment
                // rather than by the activity.
                OffboardingTeenCloseAccountViewModel.Action.OpenTooMuchMoneyInfos ->
                    TooMuchMoneyFragment().show(childFragmentManager, "OffboardingTooMuchMoneyInfosFragment")
            }
        })
    }
}
