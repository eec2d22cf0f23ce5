/*
 * Stores a picked day as the view model's current day and as the saved selection for its
 * frequency.
 */
package app.scheduler

import eu.ralnovik.android.scheduler.SchedulerFragment
import solravik.ui.RecurrenceFrequency
import timber.log.Timber

class SchedulerDayChangeLambda(private val fragment: SchedulerFragment) :
    Function2<RecurrenceFrequency?, String, Unit> {
    override fun invoke(type: RecurrenceFrequency?, day: String) {
        val viewModel = fragment.viewModel
        if (type != null) {
            // A non-numeric day is logged and changes nothing, since the first toInt throws.
            try {
                viewModel.day = day.toInt()
                viewModel.selections[type] = day.toInt()
            } catch (e: NumberFormatException) {
                Timber.e(e)
            }
        }
    }
}
