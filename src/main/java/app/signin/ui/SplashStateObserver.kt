/*
 * Handles splash-screen UI events against the given activity. A loaded user moves on to the next
 * screen and closes the splash, and an immediate-update event starts the in-app update through the
 * activity's intent sender launcher. All other events are ignored.
 */
package app.signin.ui

import androidx.lifecycle.Observer
import appupdate.InAppUpdateController
import eu.ralnovik.android.signin.SignInViewModel2
import eu.ralnovik.android.signin.SplashscreenActivity
import app.di2.StateViewModel
import org.koin.android.ext.android.get
import kotlin.LazyThreadSafetyMode

class SplashStateObserver(val splashActivity: SplashscreenActivity) :
    Observer<StateViewModel.UiEvent> {

    override fun onChanged(uiEvent: StateViewModel.UiEvent) {
        splashActivity.run {
            // Only SignInViewModel2.Event values may reach this observer, because any other
            // UiEvent makes this cast throw.
            when (val event = uiEvent as SignInViewModel2.Event) {
                is SignInViewModel2.Event.MeLoaded -> {
                    navigateNext(event.me)
                    finish()
                }
                is SignInViewModel2.Event.ImmediateUpdate -> {
                    // The lazy delegate asks Koin for the controller when it is first read at the
                    // call below, so each such event does one lookup.
                    val updateController: InAppUpdateController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                        splashActivity.get<InAppUpdateController>()
                    }
                    val appUpdateInfo = event.appUpdateInfo
                    updateController.startImmediateUpdate(appUpdateInfo, intentSenderLauncher)
                }
                else -> Unit
            }
        }
    }
}
