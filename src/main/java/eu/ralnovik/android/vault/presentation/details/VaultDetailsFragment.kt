/*
 * Renders vault details with Compose: the fragment reads a vault id from its arguments, hands it
 * to a Koin-provided view model, and draws whatever UI state that view model's live data holds
 * inside the current app theme. One-off events from the same view model go to an event observer
 * bound to the view lifecycle.
 */
package eu.ralnovik.android.vault.presentation.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.theme2.AppTheme
import app.theme.ThemeUseCase
import org.koin.android.ext.android.inject
import app.vault.ui.VaultDetailsEventObserver
import app.vaults.flow.VaultViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VaultDetailsFragment : BaseCoroutineFragment() {

    /**
     * A missing id key becomes an empty string; a missing arguments bundle throws.
     */
    private val vaultId: String by lazy {
        requireArguments().getString(ARGS_VAULT_ID).orEmpty()
    }

    private val viewModel by viewModel<VaultDetailsViewModel> { parametersOf(vaultId) }

    val secondaryViewModel by viewModel<VaultViewModel>()

    private val themeUseCase: ThemeUseCase by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(themeUseCase.getCurrentTheme(), false) {
                // Nothing is drawn while the observed value is null.
                viewModel.stateLiveData.observeAsState().value?.let { uiState ->
                    UiStateContent(uiState)
                }
            }
        }
    }

    @Composable
    private fun UiStateContent(state: VaultDetailsViewModel.UiState) {
        // Both states show the same screen; only the model they carry differs.
        when (state) {
            is VaultDetailsViewModel.UiState.Loading -> {
                DetailsScreen(uiModel = state.uiModel)
            }

            is VaultDetailsViewModel.UiState.Data -> {
                DetailsScreen(uiModel = state.uiModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so observation stops when the view is destroyed, not only the
        // fragment.
        viewModel.eventLiveData.observeEvents(
            lifecycleOwner = viewLifecycleOwner,
            VaultDetailsEventObserver(fragment = this)
        )
    }

    private companion object {
        const val ARGS_VAULT_ID = "ARGS_VAULT_ID"
    }
}
