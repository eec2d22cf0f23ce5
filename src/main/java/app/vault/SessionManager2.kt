/*
 * Manages the session's lifecycle: logout, push-token registration with the backend, the remote
 * minimum-version check, and switching the backend environment. Logout sets sessionActive to false
 * at once. It then, on the main thread, calls the server sign-out, drops third-party sign-ins and
 * identifiers, wipes every repository and data store, and restarts at the sign-in screen. Push
 * registration needs a stored session token.
 */
package app.vault

import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.Build
import app.announcementcard.AnnouncementCardStore
import com.batch.android.Batch
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import app.config.AppConfig
import app.config.MinVersionCodeCallback
import app.config.RemoteConfig
import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.models.Device
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.UpdateDeviceInput
import eu.ralnovik.android.data.repositories.AuthRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.signin.SignInActivity
import app.extensions2.extractErrorMessage
import io.github.wax911.library.model.request.QueryContainerBuilder
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.util.getVersionLabel
import app.preferences.token
import app.preferences.vendorIdentifier
import timber.log.Timber
import com.snapchat.kit.sdk.SnapLogin

class SessionManager2(
    val application: Application,
    val applicationStorage: PreferencesStore,
    val meRepository: MeRepository2,
    val transactionsRepository: TransactionRepository,
    val signinRepository: AuthRepository,
    val topupRepository: TopupRepository2,
    val subscriptionRepository: SubscriptionRepository2,
    val networkService: RemoteRequestExecutor,
    val remoteConfig: RemoteConfig,
    val deepLinkManager: DeepLinkHandler,
    val localConfig: AppConfig,
    val lorviNiaDataStore: DataStore,
    val kDataStore: DataStore,
    val announcementCardProtoDataStore: AnnouncementCardStore
) {
    /**
     * Public and mutable. Within this class only logout changes it, and it does so before any
     * asynchronous work starts.
     */
    var sessionActive = false

    /**
     * Handles a pending deep link first. It then calls the repository's signOut with the stored
     * vendorIdentifier and returns the wrapped response unchecked.
     */
    suspend fun fetchVendorData(): ResponseWrapper<*> {
        deepLinkManager.handleDeepLink()

        return signinRepository.signOut(QueryContainerBuilder().apply {
            putVariable(
                "vendorIdentifier",
                applicationStorage.vendorIdentifier
            )
        })
    }

    /**
     * Bridges the callback-style fetch into a coroutine: the caller suspends until
     * MinVersionCodeCallback resumes the continuation with the remote minimum version code.
     */
    suspend fun awaitRemoteConfig(): Number = suspendCoroutine { continuation ->
        remoteConfig.fetchMinVersionCode(MinVersionCodeCallback(continuation, remoteConfig))
    }

    // an update is required when the remote value exceeds 3200
    suspend fun isUpdateRequired() = awaitRemoteConfig().toInt() > 3200

    fun logout() {
        // Ended at once, so the 401s that follow (the sign-out's own among them) sign out no further (BaseActivity).
        sessionActive = false
        // Runs in a new coroutine scope that is not tied to the caller, so logout returns
        // immediately.
        CoroutineScope(Dispatchers.Main).launch {
            // The server sign-out runs before local stores are wiped, because it reads the vendor
            // identifier from applicationStorage, which clear() later clears.
            fetchVendorData()
            // Logged at error level with a new Throwable, so the log entry carries a stack trace.
            Timber.e(Throwable("Logout process triggered"))
            SnapLogin.getAuthTokenManager(application).clearToken()
            GoogleSignIn.getClient(
                application, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
            ).revokeAccess()
            // Clears the Batch user identifier that registerPushToken sets.
            Batch.User.editor().setIdentifier(null).save()

            meRepository.clear()

            transactionsRepository.clear()

            applicationStorage.clear()

            subscriptionRepository.clear()

            lorviNiaDataStore.clear()

            topupRepository.clear()

            kDataStore.clear()
            announcementCardProtoDataStore.clear()

            val signOutIntent = SignInActivity.IntentFactory.createIntent(application, null)
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
            // drops the existing back stack, so Back cannot return to signed-in screens.
            signOutIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            application.startActivity(signOutIntent)
        }
    }

    /** Closes the app (the passcode reset's success dialog ends with it): each of its tasks finishes and leaves the recent screens. */
    fun closeApp() = application.getSystemService(ActivityManager::class.java)?.appTasks?.forEach { it.finishAndRemoveTask() }

    /**
     * Does nothing without a stored session token or a known Batch push token. Otherwise it tags
     * the Batch user with the current user's id (null when getMe gives none) and sends the device
     * details on the IO dispatcher.
     */
    fun registerPushToken() {
        (applicationStorage.token ?: return)
        val batchToken = Batch.Push.getLastKnownPushToken() ?: return
        Batch.User.editor().setIdentifier(meRepository.getMe()?.id).save()
        CoroutineScope(Dispatchers.IO).launch {
            val response = signinRepository.updateDevice(QueryContainerBuilder().putVariable(
                "input",
                UpdateDeviceInput(
                    device = Device(
                        appVersion = getVersionLabel(localConfig),
                        osVersion = Build.VERSION.RELEASE,
                        name = Build.MODEL,
                        pushToken = batchToken,
                        platform = "ANDROID",
                        vendorIdentifier = applicationStorage.vendorIdentifier
                    )
                )
            ))

            // Only a response with data counts as success, and only then is the token saved
            // locally. Otherwise a warning is logged and nothing is retried.
            if (response.data != null) {
                applicationStorage.savePushToken(batchToken)

                Timber.i("Push token sent")
            } else {
                Timber.w("Unable to send push token: %s", response.extractErrorMessage())
            }
        }
    }

    /**
     * Only the exact name "prod" selects the release build and the prod runtime. Any other value,
     * for example "staging", selects debug and dev.
     */
    suspend fun setEnvironment(env: String) {
        localConfig.setActiveEnvironment(env)

        Timber.d("setEnvironment: $env")

        localConfig.build = if (env == "prod") localConfig.configuration.buildRelease
        else localConfig.configuration.buildDebug

        localConfig.runtime = if (env == "prod") localConfig.configuration.runtimeProd
        else localConfig.configuration.runtimeDev

        // Runs on the main thread, and only after build and runtime have been assigned.
        withContext(Dispatchers.Main) {
            networkService.setEnvironment()
        }
    }

}
