/*
 * Implements the update controller with no behaviour: every start, listener and status call
 * returns at once, and both fetches give null, so no update info ever reaches a caller.
 */
package appupdate

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo

class NoOpAppUpdateManager : InAppUpdateController {
    override fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // Do nothing
    }
    override fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // Do nothing
    }

    override fun registerInstallListener() {
        // Do nothing
    }

    override fun unregisterInstallListener() {
        // Do nothing
    }

    override fun checkUpdateStatus() {
        // Do nothing
    }

    /**
     * Returns null without suspending or doing any work; the immediate fetch below does the same.
     */
    override suspend fun fetchFlexibleUpdateInfo(): AppUpdateInfo? {
        return null
    }

    override suspend fun fetchImmediateUpdateInfo(): AppUpdateInfo? {
        return null
    }

}
