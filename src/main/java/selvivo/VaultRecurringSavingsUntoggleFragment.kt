@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package selvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.di2.observeFlow
import app.dialogs.BaseBottomSheetFragment
import app.navigation2.BackTopBar
import app.theme2.AppTheme
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.resolveViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope

/**
 * Bottom sheet for turning off a vault's recurring savings.
 */
class VaultRecurringSavingsUntoggleFragment : BaseBottomSheetFragment() {

    // Created for the vault whose id was passed in the fragment arguments
    val viewModel: TopupReasonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            TopupReasonViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            getKoinScope()
        ) {
            // The "vault_id" argument is required; if it is missing, first access throws
            // IllegalStateException.
            parametersOf(requireArguments().getString("vault_id") ?: error("Vault id is required"))
        }
    }

    @Composable
    private fun TopupReasonViewModel.ReasonStep.renderState() = when (this) {
        is TopupReasonViewModel.ReasonStep.ContentLoaded -> UntoggleScreen.render(uiModel)
        TopupReasonViewModel.ReasonStep.Idle -> {
            BackTopBar.showBackTopBar { dismiss() }
        }
        else -> Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().let { fragmentContext ->
            ComposeView(fragmentContext).apply {
                setContent {
                    AppTheme(theme = themeProvider().currentTheme()) {
                        // The view model's initial state is shown until uiState emits its first
                        // value.
                        val state by viewModel.uiState.observeAsState(viewModel.initialState)
                        state.renderState()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, even
        // if the fragment lives on.
        viewModel.stateEvent.observeFlow(viewLifecycleOwner, ::handleStateEvent)
    }
}
