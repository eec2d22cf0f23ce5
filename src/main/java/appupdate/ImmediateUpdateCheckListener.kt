/*
 * Decides, once the Play update-info task completes, whether an immediate update should be forced,
 * and resumes the waiting coroutine with the info or null.
 */
package appupdate

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class ImmediateUpdateCheckListener(
    private val minVersionCode: Int,
    private val isUpdateRequired: Boolean,
    private val continuation: Continuation<AppUpdateInfo?>
) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(task: Task<AppUpdateInfo>) {
        if (task.isSuccessful) {
            val result = task.result
            // availability 2: update available, 3: update already in progress
            if (result.updateAvailability() == 2 || result.updateAvailability() == 3) {
                // update type 1: immediate
                if (result.availableVersionCode() >= minVersionCode &&
                    isUpdateRequired &&
                    result.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))
                ) {
                    // Reached only when the update is available or in progress, the required flag
                    // is set, the immediate type is allowed, and the available version is at least
                    // the minimum; for example, available 120 against minimum 118 passes.
                    continuation.resume(task.result)
                    return
                }
            }
        }
        continuation.resume(null)
    }
}
