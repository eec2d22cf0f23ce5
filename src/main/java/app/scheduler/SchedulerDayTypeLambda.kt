/*
 * Switches the view model to a new frequency, restores that frequency's saved day or 0 if none,
 * then rebuilds UI state via StateMapper.
 */
package app.scheduler

import eu.ralnovik.android.scheduler.SchedulerFragment
import eu.ralnovik.android.scheduler.StateMapper
import solravik.ui.RecurrenceFrequency

class SchedulerDayTypeLambda(
    private val fragment: SchedulerFragment
) : Function1<RecurrenceFrequency, Unit> {
    override fun invoke(type: RecurrenceFrequency) {
        val viewModel = fragment.viewModel
        with(viewModel) {
            this.type = type
            day = selections[type] ?: 0
            updateState(StateMapper(viewModel))
        }
    }
}
