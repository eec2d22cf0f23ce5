/*
 * Reacts to events from the recurring top-up intro screen by driving the fragment's navigation
 * controller. A dismiss event pops the back stack, and closes the activity if that fails. A start
 * event moves on to the amount screen.
 */
package recurring.topup.askparent

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.ui.text3.hideKeyboard
import eu.ralnovik.android.R
import eu.ralnovik.android.recurring.RecurringTopupIntroFragment
import eu.ralnovik.android.recurring.RecurringTopupIntroViewModel
import androidx.navigation.fragment.NavHostFragment

/**
 * Handles the UI events of the recurring top-up intro screen.
 */
class RecurringTopupIntroObserver(private val fragment: RecurringTopupIntroFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        // The cast throws ClassCastException if an event of another type reaches this observer;
        // events of the expected type other than the two below are ignored.
        when (uiEvent as RecurringTopupIntroViewModel.UiEvent) {
            RecurringTopupIntroViewModel.UiEvent.Dismiss -> {
                // Nothing left to go back to: close the keyboard and the activity
                if (!NavHostFragment.findNavController(fragment).popBackStack()) {
                    hideKeyboard(fragment.requireContext(), fragment.requireView(), 0)
                    fragment.requireActivity().finish()
                }
            }
            RecurringTopupIntroViewModel.UiEvent.StartClicked -> {
                // No arguments bundle is passed, so the amount screen starts with nothing from
                // this screen.
                NavHostFragment.findNavController(fragment).navigate(R.id.recurringTopupAmountFragment, null)
            }
            else -> Unit
        }
    }
}
