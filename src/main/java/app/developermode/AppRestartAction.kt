package app.developermode

import com.jakewharton.processphoenix.ProcessPhoenix
import eu.ralnovik.android.signin.SplashscreenActivity

internal class AppRestartAction(
    private val orderHandler: CardOrderHandler,
    private val reason: String
) {
    suspend operator fun invoke() {
        // Environment and logout must come first, because triggerRebirth ends this process and
        // nothing after it runs.
        orderHandler.applicationController.setEnvironment(reason)
        orderHandler.applicationController.logout()
        val context = orderHandler.context
        ProcessPhoenix.triggerRebirth(context, SplashscreenActivity.createIntent(context, null))
    }
}
