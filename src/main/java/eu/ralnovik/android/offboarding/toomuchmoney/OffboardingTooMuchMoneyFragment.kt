/*
 * Hosts the too-much-money offboarding screen in a ComposeView. The content observes the view
 * model's state, starting from Loading, and draws TooMuchMoneyScreen inside the app theme only
 * once a Data state arrives. Navigation flows the other way through one-off events observed with
 * the view lifecycle: Back pops the nav stack, Close finishes the activity, and OpenInfos shows an
 * info dialog.
 */
package eu.ralnovik.android.offboarding.toomuchmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.di2.StateViewModel
import app.offboarding.TooMuchMoneyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme2.AppTheme
import app.offboarding.toomuchmoney.TooMuchMoneyScreen
import app.di2.observeEvents

class OffboardingTooMuchMoneyFragment : BaseCoroutineFragment() {

    private val viewModel: OffboardingTooMuchMoneyViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Loading is the initial value, so nothing is drawn until the view model publishes
            // Data.
            val state = viewModel.stateLiveData.observeAsState(
                OffboardingTooMuchMoneyViewModel.ViewState.Loading,
            )
            AppTheme(settings.getCurrentTheme()) {
                when (state.value) {
                    is OffboardingTooMuchMoneyViewModel.ViewState.Loading -> Unit
                    is OffboardingTooMuchMoneyViewModel.ViewState.Data -> {
                        (state.value as? OffboardingTooMuchMoneyViewModel.ViewState.Data)?.uiModel?.let {
                            TooMuchMoneyScreen(it)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop being handled once the view is destroyed,
        // even if the fragment instance lives on.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            Observer<StateViewModel.UiEvent> { event ->
                when (event) {
                    OffboardingTooMuchMoneyViewModel.Action.Back -> NavHostFragment.findNavController(this).popBackStack()
                    OffboardingTooMuchMoneyViewModel.Action.Close -> requireActivity().finish()
                    // Shown on the child fragment manager, so the dialog belongs to this fragment
                    // rather than to the activity.
                    OffboardingTooMuchMoneyViewModel.Action.OpenInfos ->
                        TooMuchMoneyFragment().show(childFragmentManager, "OffboardingTooMuchMoneyInfosFragment")
                }
            },
        )
    }
}
