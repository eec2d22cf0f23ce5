/*
 * Sends the chosen schedule back under RESULT_KEY_SCHEDULE, then dismisses the fragment.
 */
package app.scheduler

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import eu.ralnovik.android.scheduler.SchedulerFragment
import solravik.ui.RecurrenceFrequency

class SchedulerResultLambda(
    private val fragment: SchedulerFragment
) : Function0<Unit> {
    override fun invoke() {
        val dayType = fragment.viewModel.type
        val index = fragment.viewModel.day
        // For MONTH the stored index is shifted by one, so index 0 is sent as day 1; other
        // frequencies send it unchanged.
        val day = if (dayType == RecurrenceFrequency.MONTH) index + 1 else index
        fragment.setFragmentResult(
            "RESULT_KEY_SCHEDULE",
            bundleOf(
                "day" to day,
                "type" to dayType.ordinal
            )
        )
        fragment.dismiss()
    }
}
