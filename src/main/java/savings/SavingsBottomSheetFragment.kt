/*
 * Hosts a Compose screen for a vault's recurring savings inside a bottom sheet dialog. The view
 * model comes from Koin and gets the vault id and an optional last RecurringSavings from the
 * arguments that newInstance writes. Its state LiveData drives renderState. Its event LiveData
 * either dismisses the sheet or opens a SchedulerFragment day picker, whose answer comes back as a
 * "RESULT_KEY_SCHEDULE" fragment result and goes to onSheetResultSet.
 */
package savings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import org.koin.android.ext.android.get
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringSavings
import app.dialogs.BaseBottomSheetFragment
import app.vault.savings.RecurringSavingsViewModel
import app.vault.savings.SavingsScreenContent
import app.navigation2.showBackTopBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.di2.observeEvents
import app.theme2.AppTheme
import app.theme2.colors
import app.theme2.shapes
import app.theme.ThemeUseCase
import eu.ralnovik.android.scheduler.SchedulerFragment
import androidx.compose.foundation.layout.statusBarsPadding

class SavingsBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Resolved lazily on first access. requireArguments throws when no arguments were set, and a
     * missing vault id throws IllegalStateException, while the RecurringSavings parcelable may be
     * null.
     */
    private val viewModel: SavingsSheetViewModel by viewModel {
        parametersOf(
            requireArguments().getString("ARGS_VAULT_ID") ?: throw IllegalStateException("Vault id is required"),
            requireArguments().getParcelable<RecurringSavings>("ARGS_LAST_RECURRING_SAVINGS")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run here, before the dialog is created, for the style to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(get<ThemeUseCase>().getCurrentTheme()) {
                // Until the LiveData emits, the composition renders viewModel.loadingState.
                renderState(viewModel.stateLiveData.observeAsState(viewModel.loadingState).value)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expanded = true
        peekHeight = 0

        // Registered on childFragmentManager, the same manager the SchedulerFragment is shown
        // with, and removed with the view lifecycle; getInt yields 0 for a missing key.
        childFragmentManager.setFragmentResultListener("RESULT_KEY_SCHEDULE", viewLifecycleOwner, { _, bundle -> viewModel.onSheetResultSet(bundle.getInt("type"), bundle.getInt("day")) })

        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, {
            // Back is matched by equality and DayPicker by type, since DayPicker carries the
            // current type and day for the picker; any other event is ignored.
            if (it == RecurringSavingsViewModel.Action.Back) dismiss()
            else if (it is RecurringSavingsViewModel.Action.DayPicker) SchedulerFragment.Factory.newInstance(it.type, it.day).show(childFragmentManager, "SchedulerFragment")
        })
    }

    @Composable
    private fun renderState(state: RecurringSavingsViewModel.UiState?) {
        // A null state, or any other state, draws nothing; the clip comes before the background so
        // the fill follows the sheet's shape.
        when (state) {
            is RecurringSavingsViewModel.UiState.DataState ->
                SavingsScreenContent(
                    uiModel = state.uiModel,
                    modifier = Modifier.statusBarsPadding()
                        .clip(shapes.bottomSheet)
                        .background(color = colors.background.primary)
                )
            is RecurringSavingsViewModel.UiState.LoadingState -> showBackTopBar(state.onBackClickAction)
            else -> Unit
        }
    }

    companion object {
        fun newInstance(
            vaultId: String,
            recurringSavings: RecurringSavings?
        ) = SavingsBottomSheetFragment().apply {
            // These keys must match the ones read in the viewModel parameter block.
            arguments = Bundle().apply {
                putString("ARGS_VAULT_ID", vaultId)
                putParcelable("ARGS_LAST_RECURRING_SAVINGS", recurringSavings)
            }
        }
    }
}
