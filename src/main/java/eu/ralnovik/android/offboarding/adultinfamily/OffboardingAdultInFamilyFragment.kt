/*
 * Shows the adult-in-family offboarding screen as a Compose view, driven by the view model's
 * state. The UI state is read as Compose state, and a Data state renders the screen from its UI
 * model. One-off actions from the view model go to an OffboardingStateObserver built around this
 * fragment.
 */
package eu.ralnovik.android.offboarding.adultinfamily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.di2.observeEvents
import app.navigation2.showTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import offboarding.adultinfamily.OffboardingAdultInFamilyScreen
import offboarding.adultinfamily.OffboardingStateObserver
import app.theme2.AppTheme

class OffboardingAdultInFamilyFragment : BaseCoroutineFragment() {
    /**
     * Koin supplies this view model, scoped to the fragment, so the state survives configuration
     * changes.
     */
    private val viewModel by viewModel<OffboardingAdultInFamilyViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(AppTheme.LIGHT) {
                    // Before stateLiveData emits, the observed value starts as Loading, so the
                    // first frame takes the Loading branch.
                    val uiState = viewModel.stateLiveData.observeAsState(OffboardingAdultInFamilyViewModel.UiState.Loading)
                    when (uiState.value) {
                        is OffboardingAdultInFamilyViewModel.UiState.Data ->
                            (uiState.value as? OffboardingAdultInFamilyViewModel.UiState.Data)?.let {
                                OffboardingAdultInFamilyScreen(it.uiModel)
                            }
                        OffboardingAdultInFamilyViewModel.UiState.Loading -> showTopBar()
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are tied to viewLifecycleOwner, so observation starts once the view exists and
        // ends when the view is destroyed.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, OffboardingStateObserver(this))
    }
}
