/*
 * Decides, once the Play update-info task completes, whether a flexible update should be offered,
 * and resumes the waiting coroutine with the info or null.
 */
package appupdate

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class FlexibleUpdateCheckListener(
    private val minStalenessDays: Int,
    private val now: Date,
    private val promptThreshold: Date,
    private val continuation: Continuation<AppUpdateInfo?>
) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(it: Task<AppUpdateInfo>) {
        if (it.isSuccessful) {
            val result = it.result
            // availability 2: update available; update type 0: flexible
            if (result.updateAvailability() == 2 &&
                (result.clientVersionStalenessDays() ?: 0) >= minStalenessDays && now.after(promptThreshold) &&
                result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))
            ) {
                // All four checks must hold. A null staleness counts as 0 days, so it passes only
                // when the minimum is 0 or less. The current time must be strictly after the
                // threshold.
                continuation.resume(result)
                return
            }
        }
        continuation.resume(null)
    }
}
