package appupdate

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Interface implemented by all classes that manage Google In-App Updates
 */
interface InAppUpdateController {
    /**
     * Determines if there's an immediate in-app update available.
     */
    suspend fun fetchImmediateUpdateInfo(): AppUpdateInfo?

    /**
     * Starts an Immediate In-App Update flow using the provided launcher and update info.
     */
    fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>)

    /**
     * Requests the update information and returns it if a Flexible In-App Update
     * should be offered, otherwise null.
     */
    suspend fun fetchFlexibleUpdateInfo(): AppUpdateInfo?

    /**
     * Registers the listener for install state updates.
     */
    fun registerInstallListener()

    /**
     * Unregistering the installation listener
     * @see registerInstallListener
     */
    fun unregisterInstallListener()

    /**
     * Starts a Flexible In-App Update flow using the provided launcher and update info.
     */
    fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>)

    /**
     * Checks the update status and sends events to the [feedbackManager] if necessary
     */
    fun checkUpdateStatus()
}
