package splash

import androidx.core.splashscreen.SplashScreen
import eu.ralnovik.android.common.App

/**
 * Keeps the system splash on screen until the app has come to the foreground
 * (lifecycle.ApplicationLifecycleObserver sets App.sdkInitialized).
 */
class KeepSplashCondition : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = !App.sdkInitialized
}
