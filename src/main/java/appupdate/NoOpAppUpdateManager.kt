package appupdate

import androidx.activity.result.ActivityResultLauncher as c_2
import androidx.activity.result.IntentSenderRequest as k_2
import com.google.android.play.core.appupdate.AppUpdateInfo as a_2

class NoOpAppUpdateManager : InAppUpdateController {
    override fun startImmediateUpdate(appUpdateInfo: a_2, launcher: c_2<k_2>) {
        // Do nothing
    }
    override fun startFlexibleUpdate(appUpdateInfo: a_2, launcher: c_2<k_2>) {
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
     * Null means no update info, so callers never start a flow.
     */
    override suspend fun fetchFlexibleUpdateInfo(): a_2? {
        return null
    }

    override suspend fun fetchImmediateUpdateInfo(): a_2? {
        return null
    }

}
