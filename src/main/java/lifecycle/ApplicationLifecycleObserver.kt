/*
 * Reacts to the app starting and stopping by setting a stored foreground flag, logging a
 * foreground or background event, and registering or unregistering a network callback. Each
 * callback launches its work on an IO scope and records it in lastJob, the one piece of shared
 * state, which the next launch waits on.
 */
package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.preferences.DataStore
import eu.ralnovik.android.common.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import api.ApiClient

class ApplicationLifecycleObserver(
    private val analyticsManager: AnalyticsTracker,
    private val dataStore: DataStore,
    private val networkConnectivityManager: ApiClient,
) :
    DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later start or stop
     * work can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var lastJob: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Captured before reassignment so the new coroutine joins the job launched last, not
        // itself.
        val previous = lastJob
        lastJob = scope.launch {
            previous?.join()
            // Set inside the coroutine, so the flag changes only after any earlier start or stop
            // work has finished.
            App.sdkInitialized = true
            dataStore.setBoolean("IS_APP_FOREGROUND", true)
            analyticsManager.logEvent2(AnalyticsEvent.ForegroundEvent.APP_FOREGROUND)
            networkConnectivityManager.apply {
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Launched separately from the onStart work, but each coroutine waits for the previous
        // one, so a quick start/stop pair runs in call order.
        val previous = lastJob
        lastJob = scope.launch {
            previous?.join()
            App.sdkInitialized = false
            dataStore.setBoolean("IS_APP_FOREGROUND", false)
            analyticsManager.logEvent2(AnalyticsEvent.BackgroundEvent.APP_BACKGROUND)
            networkConnectivityManager.apply {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                job.cancel()
            }
        }
    }
}
