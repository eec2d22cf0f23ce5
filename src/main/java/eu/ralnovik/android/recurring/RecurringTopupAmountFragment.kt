/*
 * Shows the amount step of a recurring top-up as a Compose screen inside the navigation flow. User
 * actions on the screen go to the view model, and the fragment carries out the events it sends
 * back. The view model is created from the child id in the fragment arguments. The screen is drawn
 * only while the state's step is a Screen. A DayPicker event opens a scheduler dialog on the child
 * fragment manager, and that dialog's result returns through the RESULT_KEY_SCHEDULE listener to
 * onScheduleResult. A NextScreen event moves on to the card list.
 */
package eu.ralnovik.android.recurring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import androidx.core.os.bundleOf
import app.di2.StateViewModel
import app.di2.observeEvents
import eu.ralnovik.android.scheduler.SchedulerFragment
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import eu.ralnovik.android.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import topup2.TopUpScreen
import topup2.TopupAmountUiModel
import app.ui.text3.hideKeyboard

class RecurringTopupAmountFragment : BaseCoroutineFragment() {

    private val viewModel: RecurringTopupAmountViewModel by inject {
        // A missing argument reaches the view model as an empty string, not as null.
        parametersOf(arguments?.getString("EXTRA_CHILD_ID") ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(theme = get<ThemeUseCase>().getCurrentTheme()) {
                    // Nothing is drawn until the state has a first non-null value.
                    viewModel.stateLiveData.observeAsState().value?.let {
                        renderState(it)
                    }
                }
            }
        }
    }

    @Composable
    private fun renderState(state: RecurringTopupAmountViewModel.State) {
        val step = state.step
        // Any other step leaves the composition empty.
        if (step is RecurringTopupAmountViewModel.Step.Screen) {
            renderAmount(step.model)
        }
    }

    @Composable
    private fun renderAmount(topupAmountUiModel: TopupAmountUiModel) {
        TopUpScreen(
            uiModel = topupAmountUiModel,
            onAmountClicked = {
                viewModel.onAmountSelected(it)
            },
            onBackClicked = {
                if (!findNavController().popBackStack()) {
                    // popBackStack returns false when this is the graph's first destination. Back
                    // then hides the keyboard and closes the whole activity instead of leaving a
                    // blank host.
                    hideKeyboard(requireContext(), requireView(), 0)
                    requireActivity().finish()
                }
            },
            onValidateClicked = {
                viewModel.onConfirmClicked()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are tied to the view lifecycle, so they are not handled while the view is
        // destroyed.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            handleEvent(event)
        }

        // The listener must sit on childFragmentManager because handleEvent shows the scheduler
        // dialog there; on the parent manager its result would never arrive.
        childFragmentManager.setFragmentResultListener(
            "RESULT_KEY_SCHEDULE", viewLifecycleOwner
        ) { _, bundle ->
            viewModel.onScheduleResult(bundle)
        }
    }

    /**
     * The amount step's events (R8 merged this body into recurring.topup.askparent.RecurringEventObserver,
     * kind 0): the day picker, then the card selection of the recurring top-up.
     */
    private fun handleEvent(event: StateViewModel.UiEvent) {
        // The card list receives the child id, the currently selected card and a type that marks
        // the selection as recurring. Events this fragment does not know are ignored.
        when (event) {
            is RecurringTopupAmountViewModel.Event.DayPicker ->
                SchedulerFragment.Factory.newInstance(event.type, event.day).show(childFragmentManager, fragmentTag)
            is RecurringTopupAmountViewModel.Event.NextScreen ->
                findNavController().navigate(R.id.listCardFragment, bundleOf(
                    "EXTRA_TYPE" to "CARD_SELECTION_RECURRING",
                    "EXTRA_CHILD_ID" to event.childId,
                    "EXTRA_SELECTED_CARD" to event.cardId
                ))
            else -> {}
        }
    }
}
