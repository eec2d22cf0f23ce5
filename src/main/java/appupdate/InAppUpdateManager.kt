/*
 * Wraps the Play AppUpdateManager to decide on, fetch and launch immediate and flexible updates,
 * and to offer installing one that has already downloaded. Both fetch methods read their
 * thresholds first, then suspend until a check listener resumes them with update info or null.
 * Callers pass a non-null result to the matching start method together with an activity launcher.
 * The install-state listener is registered and unregistered through the same instance. When a
 * download is complete, checkUpdateStatus or showDownloadedUpdateDialog posts a two-choice dialog
 * to the feedback bus.
 */
package appupdate

import app.config.RemoteConfig
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.suspendCoroutine
import app.preferences.DataStore
import app.vault.SessionManager2
import app.ui.text.UiText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions

/**
 * A manager that allows updates via Google Immediate Updates and Flexible Updates.
 */
class InAppUpdateManager(
    private val appUpdateManager: AppUpdateManager,
    private val meRepository: MeRepository2,
    private val remoteConfig: RemoteConfig,
    private val dataStore: DataStore,
    private val feedbackManager: FeedbackEventBus,
    private val applicationController: SessionManager2
) : InAppUpdateController {
    /**
     * One instance is kept for the manager's lifetime, so unregisterListener removes the same
     * object that registerListener added.
     */
    private val installStateListener = InstallStateListener(this)

    override suspend fun fetchImmediateUpdateInfo(): AppUpdateInfo? {
        // Both values are read before suspending, so the listener works with a fixed snapshot of
        // them.
        val minVersionCode = applicationController.awaitRemoteConfig().toInt()
        val updateRequired = applicationController.isUpdateRequired()

        // Suspends until the listener resumes it, which happens on success and on failure alike; a
        // failed task yields null rather than an exception.
        return suspendCoroutine { continuation ->
            appUpdateManager.appUpdateInfo.addOnCompleteListener(
                ImmediateUpdateCheckListener(
                    minVersionCode = minVersionCode,
                    isUpdateRequired = updateRequired,
                    continuation = continuation
                )
            )
        }
    }

    override fun startImmediateUpdate(
        appUpdateInfo: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            launcher,
            // update type 1: immediate
            AppUpdateOptions.defaultOptions(1)
        )
    }

    override suspend fun fetchFlexibleUpdateInfo(): AppUpdateInfo? {
        val maxStalenessDays = remoteConfig.getMaxStalenessDays()

        val minDaysFlexPrompt = remoteConfig.getMinDaysFlexPrompt()

        // Epoch milliseconds of the last flexible prompt. When it is absent the base is epoch 0,
        // so the threshold lies far in the past and the date check passes.
        val minDaysFlexPromptMs = dataStore.getLong("KEY_LAST_FLEX_UPDATE_PROMPT")
        val minDateFlexPrompt = Calendar.getInstance().apply {
            time = Date(minDaysFlexPromptMs ?: 0L)
            // The threshold is the last prompt plus the configured days; for example, a last
            // prompt 2 days ago with 3 days configured puts the threshold tomorrow, so no update
            // is offered.
            add(Calendar.DAY_OF_YEAR, minDaysFlexPrompt)
        }.time
        val now = Date()

        // The value named max staleness is passed as the listener's minimum, so the reported
        // staleness must reach it.
        return suspendCoroutine { continuation ->
            appUpdateManager.appUpdateInfo.addOnCompleteListener(
                FlexibleUpdateCheckListener(
                    minStalenessDays = maxStalenessDays,
                    now = now,
                    promptThreshold = minDateFlexPrompt,
                    continuation = continuation
                )
            )
        }
    }

    override fun registerInstallListener() {
        appUpdateManager.registerListener(installStateListener)
    }

    override fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun startFlexibleUpdate(
        appUpdateInfo: AppUpdateInfo,
        launcher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            launcher,
            // update type 0: flexible
            AppUpdateOptions.defaultOptions(0)
        )
    }

    /**
     * Shows the install dialog if an update has already been downloaded.
     */
    override fun checkUpdateStatus() {
        // Only the success path is handled; a failed info request shows nothing.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            showDownloadedUpdateDialog(appUpdateInfo.installStatus())
        }
    }

    fun showDownloadedUpdateDialog(installStatus: Int) {
        // install status 11: downloaded
        if (installStatus == 11) {
            feedbackManager.offer(
                DialogContent.UiContent.TwoChoice(
                    R.drawable.notification_blue,
                    UiText.ResourceText(R.string.app_update_downloaded_title),
                    UiText.ResourceText(
                        if (meRepository.canManageFamily())
                            R.string.app_update_downloaded_subtitle_parent
                        else
                            R.string.app_update_downloaded_subtitle_child
                    ),
                    UiText.ResourceText(R.string.app_update_downloaded_button_install),
                    {
                        // Installs the downloaded update; the later choice only dismisses the
                        // dialog.
                        appUpdateManager.completeUpdate()
                    },
                    UiText.ResourceText(R.string.app_update_downloaded_button_later),
                    DialogDismissAction
                )
            )
        }
    }
}
