/*
 * Hosts the recurring-savings step of vault creation as a Compose screen driven by
 * RecurringSavingsFlowViewModel. The view model's state LiveData drives what is drawn, and its
 * event LiveData drives navigation and the day-picker dialog. When the user continues, the built
 * RecurringSavingInput is stored on the activity-scoped VaultViewModel before moving to the
 * round-up step, so it outlives this fragment.
 */
package eu.ralnovik.android.vault.recurringsavings.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseCoroutineFragment
import app.recurring.topup.TopUpResultListener
import app.di2.observeEvents
import androidx.navigation.fragment.findNavController
import app.navigation2.showTopBar
import eu.ralnovik.android.scheduler.SchedulerFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.vault.savings.RecurringSavingsViewModel
import app.vault.savings.SavingsScreenContent
import app.theme2.AppTheme
import app.theme2.getColors
import eu.ralnovik.android.R
import app.theme.ThemeUseCase
import org.koin.android.ext.android.get
import app.vaults.flow.VaultViewModel
import androidx.compose.foundation.layout.statusBarsPadding

class VaultRecurringSavingsFlowFragment : BaseCoroutineFragment() {

    /**
     * The goal is read as a Float from the "args_goal" argument and widened to Double for
     * targetAmount; requireArguments throws if the fragment has no arguments.
     */
    val flowViewModel: RecurringSavingsFlowViewModel by viewModel { parametersOf(requireArguments().getFloat("args_goal").toDouble()) }
    /**
     * Scoped to the activity, so fragments of the same activity share this instance and the value
     * stored here outlives this fragment.
     */
    val scheduleViewModel: VaultViewModel by activityViewModel()

    @Composable
    fun RenderState(state: RecurringSavingsViewModel.UiState) {
        // A data state draws the savings content, a loading state only shows the top bar, and any
        // other state draws nothing.
        when (state) {
            is RecurringSavingsViewModel.UiState.DataState -> {
                SavingsScreenContent(
                    uiModel = state.uiModel,
                    modifier = Modifier.background(getColors().background.primary).statusBarsPadding()
                )
            }
            is RecurringSavingsViewModel.UiState.LoadingState -> showTopBar()
            else -> Unit
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(get<ThemeUseCase>().getCurrentTheme()) {
                // Starting from loadingState gives the first composition a state before the
                // LiveData emits.
                val state by flowViewModel.stateLiveData.observeAsState(initial = flowViewModel.loadingState)
                RenderState(state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on childFragmentManager because the scheduler dialog is shown there, and tied
        // to viewLifecycleOwner so it goes away with the view.
        childFragmentManager.setFragmentResultListener("RESULT_KEY_SCHEDULE", viewLifecycleOwner, TopUpResultListener(this@VaultRecurringSavingsFlowFragment))
        // Back navigates up, DayPicker opens the scheduler dialog with the event's type and day,
        // and Continue moves the flow forward.
        flowViewModel.eventLiveData.observeEvents(lifecycleOwner = viewLifecycleOwner) {
            if (it == RecurringSavingsViewModel.Action.Back) findNavController().navigateUp()
            else if (it is RecurringSavingsViewModel.Action.DayPicker) SchedulerFragment.Factory.newInstance(it.type, it.day).show(childFragmentManager, "SchedulerFragment")
            // The plan is created with the vault at the end of the flow, after the round-up step.
            else if (it is RecurringSavingsFlowViewModel.FlowAction.Continue) {
                // Stored before navigating so the input is already set when the round-up
                // destination starts.
                scheduleViewModel.recurringInput = it.recurringSavingInput
                findNavController().navigate(R.id.action_createVault_savings_to_roundup)
            }
        }
    }
}
