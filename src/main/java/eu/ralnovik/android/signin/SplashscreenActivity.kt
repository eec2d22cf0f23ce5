package eu.ralnovik.android.signin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.dialogs.BaseActivity
import app.signin.ui.SplashStateObserver
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.vault.SessionManager2
import callbacks.ActivityResultHandler
import com.appsflyer.AppsFlyerLib
import deeplink.AppsFlyerDeepLink
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.blocking.SubscriptionCancelledActivity
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.onboarding.OnboardingActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import splash.KeepSplashCondition

class SplashscreenActivity : BaseActivity() {

    lateinit var splashScreen: SplashScreen
    val viewModel by viewModel<SplashscreenViewModel>()
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ActivityResultHandler(this, 2)
        )

    /**
     * Keeps the system splash up until the user is loaded and at least one second has passed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // before super
        splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        viewModel.eventLiveData.observe(this) { it.getContentIfNotHandled(javaClass.name)?.let(SplashStateObserver(this)::onChanged) }


        // waiting 1000ms + wait for "viewModel.meLoaded" to be true before removing
        val content: View = findViewById<View>(android.R.id.content)!!
        // Reference time for the minimum one-second display; measured from onCreate, not first
        // frame.
        val startTime = System.currentTimeMillis()
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                // Returning false skips drawing this frame, so content stays hidden. Once the
                // condition holds, the listener removes itself so it never blocks later draws.
                override fun onPreDraw(): Boolean {
                    return if (viewModel.meLoaded && (startTime + 1000) < System.currentTimeMillis()) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    } else {
                        false
                    }
                }
            }
        )

        // A second, independent keep-on-screen gate driven by KeepSplashCondition.
        splashScreen.setKeepOnScreenCondition(KeepSplashCondition())

        // Applies an endpoint override from the launch URI in the background.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = intent.data
            sessionManager.resolveEndpoint(data)
        }

        AppsFlyerLib.getInstance().subscribeForDeepLink(AppsFlyerDeepLink(this))

    }



    /**
     * Switches the endpoint only for recognised deep links; any other or malformed URI is silently
     * ignored.
     */
    private suspend fun SessionManager2.resolveEndpoint(data: Uri?) {
        if (
            data == null ||
            data.host == null ||
            data.lastPathSegment == null ||
            data.lastPathSegment!!.isEmpty()
        ) {
            return
        }

        val host = data.host!!.lowercase()
        // Matches kard.eu and any subdomain, e.g. api.ralnovik.eu, but not evilkard.eu.
        val isKardHost = host == "ralnovik.eu" || host.endsWith(".ralnovik.eu")
        val isHttpScheme = data.scheme.equals("https", ignoreCase = true) ||
            data.scheme.equals("http", ignoreCase = true)
        val isHttpDeeplink =
            isHttpScheme && isKardHost && data.path?.contains("app/endpoint") == true
        // Custom scheme check is case-sensitive on both scheme and host, unlike the http branch.
        val isCustomSchemeDeepLink = data.scheme == "kard" && data.host == "endpoints"

        if (!isHttpDeeplink && !isCustomSchemeDeepLink) {
            return
        }
        val identifier = data.lastPathSegment!!
        setEnvironment(identifier)
    }

    /**
     * Routes on once the user is loaded: to sign-in with no session; else to the home of the user's
     * type (MainParentActivity for a parent, MainActivity otherwise) with the passcode screen on top,
     * which lets the user in only once the server accepts the passcode.
     * The launch URI goes along.
     */
    fun navigateNext(me: Me?) {
        if (me == null) {
            startActivity(SignInActivity.IntentFactory.createIntent(this, intent))
            return
        }
        // The lock signs the user in again with the passcode (sign-in mode) before it opens.
        startActivities(arrayOf(homeIntent(this, me, intent.data), PasscodeActivity.createIntent(this, phone = me.phoneNumber, isSignIn = true)))
    }

    companion object {

        /**
         * The home of the user's type: the onboarding while the user's hasn't been done, the
         * cancelled-subscription screen (which nothing else opens) once the subscription is cancelled,
         * MainParentActivity for a parent, MainActivity otherwise.
         */
        fun homeIntent(context: Context, me: Me?, uri: Uri?): Intent =
            if (me != null && !me.onboardingDone) {
                OnboardingActivity.createIntent(context)
            } else if (me?.subscription?.status == Subscription.SubscriptionStatus.CANCELLED) {
                Intent(context, SubscriptionCancelledActivity::class.java)
            } else if (me?.type == Me.UserCategory.PARENT) {
                MainParentActivity.createIntent(context, uri)
            } else {
                MainActivity.createIntent(context, uri)
            }

        const val DEFAULT = 0

        fun createIntent(context: Context, destinationUri: Uri?): Intent{

            return Intent(context, SplashscreenActivity::class.java).apply {
                destinationUri?.let { this.data = it }
            }

        }

    }
}
