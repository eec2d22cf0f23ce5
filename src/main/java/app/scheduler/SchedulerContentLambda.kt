/*
 * Composable content callback that re-invokes SchedulerFragment.renderContent with the captured
 * arguments, ignoring the passed force value and setting the lowest bit of changed.
 */
package app.scheduler

import androidx.compose.runtime.Composer
import eu.ralnovik.android.scheduler.SchedulerFragment
import solravik.ui.RecurrenceFrequency

class SchedulerContentLambda(
    private val fragment: SchedulerFragment,
    private val dayType: RecurrenceFrequency,
    private val index: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) =
        SchedulerFragment.renderContent(fragment, dayType, index, composer, changed or 1)
}
