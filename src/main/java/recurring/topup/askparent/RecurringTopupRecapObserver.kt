package recurring.topup.askparent

import androidx.lifecycle.Observer
import app.di2.StateViewModel
import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel2
import eu.ralnovik.android.recurring.RecurringTopupRecapFragment

/**
 * Forwards the UI events of the recap screen to its fragment.
 */
class RecurringTopupRecapObserver(private val fragment: RecurringTopupRecapFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        // Every event must be a RecurringTopupAmountViewModel2.Action, or the cast throws
        // ClassCastException.
        fragment.handleEffect(uiEvent as RecurringTopupAmountViewModel2.Action)
    }
}
