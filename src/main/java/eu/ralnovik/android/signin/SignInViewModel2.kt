/*
 * View model for the sign-in screen that starts its work as soon as it is constructed. Two
 * coroutines on the IO dispatcher run side by side: one refreshes the family data, and the other
 * prepares the device and checks for updates. The update check ensures a vendor identifier exists,
 * registers the push token and then emits one event. That event is ImmediateUpdate when an update
 * is required, or MeLoaded otherwise. Construction also subscribes an AppsFlyer deep-link listener
 * that is given this view model.
 */
package eu.ralnovik.android.signin

import app.analytics.AnalyticsTracker
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.childselect.HomeParentDeepLinkListener
import com.appsflyer.AppsFlyerLib
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.flow3.DeepLinkHandler
import app.vault.SessionManager2
import app.preferences.PreferencesStore
import app.preferences.vendorIdentifier
import com.google.android.play.core.appupdate.AppUpdateInfo
import appupdate.InAppUpdateController
import app.di2.StateViewModel
import java.util.UUID

class SignInViewModel2(
    private val meRepository: MeRepository2,
    val deepLinkManager: DeepLinkHandler,
    analyticsManager: AnalyticsTracker,
    private val applicationController: SessionManager2,
    private val applicationStorage: PreferencesStore,
    private val updateManager: InAppUpdateController
) : StateViewModel<SignInViewModel2.State>() {

    override fun createInitialState() = State()
    /**
     * Becomes true only when no immediate update was found, right before MeLoaded is emitted; it
     * stays false after an ImmediateUpdate.
     */
    var meLoaded = false

    /**
     * Screen state
     */
    data class State(
        val step: Step = Step.Initial
    )

    sealed class Step {
        object Initial : Step()
    }

    init {
        // The two child launches are not ordered, so getMe in prepareAndCheckUpdate may run before
        // refreshFamily has finished.
        viewModelScope.launch {
            launch(Dispatchers.IO) {
                meRepository.refreshFamily(true)
            }

            launch(Dispatchers.IO) {
                prepareAndCheckUpdate()
            }
        }

        AppsFlyerLib.getInstance().subscribeForDeepLink(HomeParentDeepLinkListener(this))
    }

    private suspend fun prepareAndCheckUpdate() {
        // The identifier is created once as "android:" plus a random UUID and also saved in
        // eternalPreferences under "vendor_identifier"; later runs skip this block.
        if (applicationStorage.vendorIdentifier == null) {
            applicationStorage.vendorIdentifier = "android:${UUID.randomUUID()}"
            applicationStorage.eternalPreferences.edit { putString("vendor_identifier", applicationStorage.vendorIdentifier) }
        }
        applicationController.registerPushToken()

        val updateInfo = updateManager.fetchImmediateUpdateInfo()
        // A non-null result means an immediate update is required; returning here skips the
        // MeLoaded event.
        if (updateInfo != null) {
            navigate(Event.ImmediateUpdate(updateInfo))
            return
        }

        meLoaded = true
        navigate(Event.MeLoaded(meRepository.getMe()))
    }

    /**
     * State events
     */
    sealed class Event : StateViewModel.UiEvent {
        /**
         * The me value can be null, so handlers of this event must allow for it.
         */
        class MeLoaded(val me: Me?) : Event()
        data class ImmediateUpdate(val appUpdateInfo: AppUpdateInfo) : Event()
    }
}
