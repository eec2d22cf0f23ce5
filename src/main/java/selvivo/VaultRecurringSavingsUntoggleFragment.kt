/*
 * A bottom sheet that shows the untoggle screen in Compose for one vault. Its view model is built
 * from the vault id in the fragment arguments. The state LiveData drives what is drawn, and the
 * event LiveData drives navigation and closes the sheet.
 */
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
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.navigation2.showBackTopBar
import app.theme2.AppTheme
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.get
import app.theme.ThemeUseCase
import savings.SavingsBottomSheetFragment

class VaultRecurringSavingsUntoggleFragment : BaseBottomSheetFragment() {

    // Created for the vault whose id was passed in the fragment arguments
    val viewModel: SelviVoEvent by viewModel {
        run {
            // A missing "vault_id" argument throws an IllegalStateException the first time the
            // view model is read.
            parametersOf(requireArguments().getString("vault_id") ?: error("Vault id is required"))
        }
    }

    @Composable
    private fun SelviVoEvent.UntoggleState.renderState() = when (this) {
        is SelviVoEvent.UntoggleState.Data -> UntoggleScreen.render(uiModel)
        // While loading, only a back top bar is shown, and pressing it dismisses the sheet.
        SelviVoEvent.UntoggleState.Loading -> {
            showBackTopBar { dismiss() }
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
                    AppTheme(get<ThemeUseCase>().getCurrentTheme()) {
                        // The view model's initial state is drawn until the LiveData emits its
                        // first value.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.createInitialState())
                        state.renderState()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are tied to the view lifecycle, so none are handled after the view is destroyed.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            // Editing swaps this sheet for the recurring-savings edit sheet on the same host.
            if (it is SelviVoEvent.UntoggleAction.EditRecurringSavings) SavingsBottomSheetFragment.newInstance(it.vaultId, it.lastRecurringSavings).show(parentFragmentManager, "VaultRecurringSavingsEditFragment")
            // Every UntoggleAction closes this sheet, including EditRecurringSavings once the edit
            // sheet has been shown, and Dismiss.
            if (it is SelviVoEvent.UntoggleAction) dismiss()
        }
    }
}
