/*
 * Routes UI events to the fragment it wraps, with the behaviour chosen by an integer type. Type 0
 * treats the fragment as the top-up confirmation screen and forwards its events. Any other value
 * treats it as a scheduler dialog and reacts to back and day-picker actions.
 */
package app.recurring.topup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.di2.StateViewModel
import app.vault.savings.RecurringSavingsViewModel
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmFragment
import eu.ralnovik.android.scheduler.SchedulerFragment
import scheduler.SchedulerDialogFragment

class ConfirmObserver(
    private val fragment: Fragment,
    private val type: Int
) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(it: StateViewModel.UiEvent) {
        when (type) {
            0 -> {
                // With type 0 the fragment must be a RecurringTopupConfirmFragment, or this cast
                // throws.
                fragment as RecurringTopupConfirmFragment
                if (it is RecurringTopUpConfirmViewModel.UiEvent) {
                    fragment.handleEvent(it)
                }
            }
            else -> {
                fragment as SchedulerDialogFragment
                // Back closes the dialog, and a day-picker action opens a SchedulerFragment child
                // with the action's type and day. Other events are ignored.
                if (it == RecurringSavingsViewModel.Action.BackAction) {
                    fragment.dismiss()
                } else if (it is RecurringSavingsViewModel.Action.DayPickerAction) {
                    SchedulerFragment.newInstance(it.type, it.day).show(
                        fragment.childFragmentManager,
                        "SchedulerFragment"
                    )
                }
            }
        }
    }

}
