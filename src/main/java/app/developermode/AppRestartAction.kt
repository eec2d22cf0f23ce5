package app.developermode

import android.content.Intent
import devtools.DeveloperViewModel
import eu.ralnovik.android.signin.SplashscreenActivity

internal class AppRestartAction(
    private val orderHandler: DeveloperViewModel,
    private val reason: String
) {
    suspend operator fun invoke() {
        // Environment and logout come first; the splash screen then starts a new task, so no
        // screen of the old environment stays reachable.
        orderHandler.applicationController.setEnvironment(reason)
        orderHandler.applicationController.logout()
        val context = orderHandler.context
        context.startActivity(SplashscreenActivity.createIntent(context, null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
