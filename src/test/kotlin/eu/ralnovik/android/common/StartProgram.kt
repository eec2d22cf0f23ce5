package eu.ralnovik.android.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.preferences.PreferencesStore
import app.preferences.token
import app.vault.SessionManager2
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The start command (README): starts the program from the manifest's launcher under Robolectric,
 * follows each activity it starts, and saves a PNG of each screen it shows under
 * target/screenshots (01-SplashscreenActivity.png, 02-SignInActivity.png, ...). The other paths start
 * a signed-in user, the API answered from src/test/resources/start at the configured URL
 * (signed-in-NN-*.png: parent home, passcode, and the passcode reset its "Forgot?" opens;
 * onboarding-NN-*.png: onboarding and passcode; cancelled-NN-*.png: the cancelled-subscription screen
 * and passcode; teen-NN-*.png: teen home, its cards tab with the teen's card on its way, and passcode).
 * Run with: mvn -B -o test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    /** Runs 1.5 s of the clock; work on background threads (the splash loads the user on IO) gets real time too. */
    private fun idle() = repeat(30) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun start() = follow("")

    /** A signed-in parent: the passcode screen over the parent home, then its "Forgot?" tapped. */
    @Test
    fun startSignedIn() = signedIn("parent", "signed-in-", tapForgot = true)

    /** A signed-in teen: the passcode screen over the teen home (MainActivity), whose cards tab is then opened. */
    @Test
    fun startSignedInTeen() = signedIn("teen", "teen-", openCards = true)

    /** A signed-in parent whose onboarding isn't done: the passcode screen over the onboarding. */
    @Test
    fun startSignedInOnboarding() = signedIn("onboarding", "onboarding-")

    /** A signed-in parent whose subscription is cancelled: the passcode screen over the cancelled-subscription screen. */
    @Test
    fun startSignedInCancelled() = signedIn("cancelled", "cancelled-")

    /**
     * Stores the session as the passcode sign-in does (token, active session, the user fetched and
     * cached), with the API a local server at the configured URL answering from
     * src/test/resources/start/[user] (else src/test/resources/start), then follows the start.
     */
    private fun signedIn(user: String, prefix: String, tapForgot: Boolean = false, openCards: Boolean = false) {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).optString("query")
                val operation = query.substringAfter(' ').substringBefore(' ').substringBefore('(').trim()
                val body = (javaClass.getResource("/start/$user/$operation.json") ?: javaClass.getResource("/start/$operation.json"))
                    ?.readText() ?: """{"data":null}"""
                return MockResponse().setBody(body)
            }
        }
        server.start(8765)
        try {
            val koin = GlobalContext.get()
            koin.get<PreferencesStore>().token = "start-token"
            koin.get<SessionManager2>().sessionActive = true
            val me = koin.get<MeRepository2>()
            runBlocking { me.refreshMe(forceUpdate = true) }
            // the cache write is detached: wait for it, as the splash reads the cache
            repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
            follow(prefix, tapForgot, openCards)
        } finally {
            server.shutdown()
        }
    }

    /**
     * Starts the launcher and follows every activity started, saving each screen as [prefix]NN-Name.png;
     * with [tapForgot], clicks "Forgot?" on the passcode screen's keyboard, which opens the passcode reset;
     * with [openCards], selects the teen home's cards tab and saves it too.
     */
    private fun follow(prefix: String, tapForgot: Boolean = false, openCards: Boolean = false) {
        // frames come with the clock, so a splash that holds its first draw doesn't spin the looper
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val app = RuntimeEnvironment.getApplication()
        val launcher: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher", launcher)
        val intents = ArrayDeque(listOf(launcher!!))
        var screen = 0
        while (intents.isNotEmpty() && screen < 6) {
            val intent = intents.removeFirst()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            screen++
            save(activity, "%s%02d-%s.png".format(prefix, screen, type.simpleName))
            if (tapForgot && activity is PasscodeActivity) {
                activity.findViewById<View>(R.id.keyLeft)!!.performClick()
                idle()
            }
            if (openCards && activity is MainActivity) {
                activity.selectTab(AppTabTeen.CARDS)
                idle()
                save(activity, "%s%02d-%s-cards.png".format(prefix, ++screen, type.simpleName))
            }
            // startActivities (home, then the passcode over it) starts several; they come back last first
            generateSequence { shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
                .filter { it.component != null }.toList().asReversed().forEach(intents::add)
        }
    }

    private fun save(activity: Activity, name: String) {
        val decor = activity.window.decorView
        decor.jumpDrawablesToCurrentState()
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        File(dir, name).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${activity.javaClass.name} -> ${File(dir, name).absolutePath}")
    }
}
