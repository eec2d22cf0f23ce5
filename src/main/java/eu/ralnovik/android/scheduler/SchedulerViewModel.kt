/*
 * Holds the scheduler's chosen recurrence type and day, turning the incoming index into an enum
 * and recording the starting day for that type in selections.
 */
package eu.ralnovik.android.scheduler

import app.di2.StateViewModel
import solravik.ui.RecurrenceFrequency

class SchedulerViewModel(
    typeIndex: Int,
    dayValue: Int
) : StateViewModel<SchedulerViewModel.State>() {

    private val defaultState = State()
    val selections = LinkedHashMap<RecurrenceFrequency, Int>()

    /**
     * typeIndex must be a valid ordinal, or the values() lookup throws.
     */
    var type = RecurrenceFrequency.values()[typeIndex]
    // Month selections are shifted down by one
    var day: Int = if (type == RecurrenceFrequency.MONTH) {
        dayValue - 1
    } else {
        dayValue
    }

    init {
        selections[type] = day
        // Replaces the WEEK/0 default state with the constructor values.
        updateState {
            State(type, day)
        }
    }

    override fun createInitialState(): State = defaultState

    data class State(
        val type: RecurrenceFrequency = RecurrenceFrequency.WEEK,
        val day: Int = 0
    )
}
