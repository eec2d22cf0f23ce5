/*
 * Opens the app as a signed-in parent and tests the passcode lock against a MockWebServer on port
 * 8765 that records every request body. Signin_SignIn returns an access token only for passcode
 * 1973 and a "Wrong passcode" error otherwise. Other operations are served from JSON resources
 * under /start/parent/ or /start/, or get null data. openTheApp seeds a token and an active
 * session, refreshes the user and runs the splash until it has started two activities. It checks
 * that the one that is not the lock is the home, then builds the lock from the splash's own
 * intent. Each test then types digits or feeds a biometric result to PasscodeFragment and checks
 * the sign-ins sent and the lock's end state.
 */
package eu.ralnovik.android.passcode

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.preferences.PreferencesStore
import app.preferences.token
import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.signin.SplashscreenActivity
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A signed-in parent opens the app; the splash opens the home with the passcode screen over it,
 * and the passcode screen lets them in only once the server signs them in with it (Signin_SignIn).
 */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    /**
     * Synchronized because dispatch adds from the server thread while signIns reads on the test
     * thread.
     */
    private val requests = Collections.synchronizedList(mutableListOf<JSONObject>())
    private val server = MockWebServer()
    /**
     * Assigned at the end of openTheApp; closeTheApp reads it, so a failure earlier in setup also
     * makes teardown throw.
     */
    private lateinit var lock: ActivityController<PasscodeActivity>

    @Before
    fun openTheApp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8()).also { requests.add(it) }
                // optString gives an empty string when there is no query. For "mutation
                // Signin_SignIn($passcode: String!)" the cuts leave "Signin_SignIn".
                val operation = body.optString("query").substringAfter(' ').substringBefore(' ').substringBefore('(').trim()
                // Only 1973 is accepted; any other passcode gets an error payload with no token.
                if (operation == "Signin_SignIn") return MockResponse().setBody(
                    if (body.getJSONObject("variables").getString("passcode") == "1973") """{"data":{"signIn":{"accessToken":"t2","errors":[]}}}"""
                    else """{"data":{"signIn":{"errors":[{"message":"Wrong passcode"}]}}}""")
                // The parent-specific answer is looked up first and the shared one second.
                val answer = javaClass.getResource("/start/parent/$operation.json") ?: javaClass.getResource("/start/$operation.json")
                // With neither resource present the answer is {"data":null}.
                return MockResponse().setBody(answer?.readText() ?: """{"data":null}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "t1"
        // Set alongside the token before the splash runs, so the app starts from an active
        // signed-in session.
        koin.get<SessionManager2>().sessionActive = true
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Waits up to 100 × 50 ms, five seconds, for the user to load; it does not fail on
        // timeout.
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }

        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        val started = mutableListOf<Intent>()
        // Up to 100 rounds of 50 ms sleep and 50 ms of looper time. They collect the intents
        // started by the splash or by the application until at least two are seen.
        repeat(100) {
            if (started.size < 2) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The elvis falls back to the application's shadow once the activity has no
                // started intent left, so one sequence drains both.
                generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(splash.application).nextStartedActivity }.forEach(started::add)
            }
        }
        // The first started intent that is not the lock must open MainParentActivity.
        assertEquals(MainParentActivity::class.java.name, started.first { it.component?.className != PasscodeActivity::class.java.name }.component?.className)
        // single() requires exactly one lock intent. Building from it gives the lock the extras
        // the splash put in.
        lock = Robolectric.buildActivity(PasscodeActivity::class.java, started.single { it.component?.className == PasscodeActivity::class.java.name }).setup()
    }

    @After
    fun closeTheApp() {
        // The lock is destroyed and its posted callbacks are run before the server shuts down.
        lock.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    /**
     * A getter, so the lookup runs on every use; single() fails if there is no PasscodeFragment or
     * more than one.
     */
    private val keypad get() = lock.get().supportFragmentManager.fragments.filterIsInstance<PasscodeFragment>().single()

    private fun waitFor(done: () -> Boolean) {
        // Up to 1500 rounds of 20 ms, thirty seconds in all. It returns silently on timeout and
        // leaves the failure to the assertions.
        repeat(1500) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Keeps the variables of every request whose query mentions Signin_SignIn, in the order they
     * were received.
     */
    private fun signIns() = requests.filter { "Signin_SignIn" in it.optString("query") }.map { it.getJSONObject("variables") }

    @Test
    fun aWrongPasscodeKeepsTheLock() {
        // Four presses of 1 make the passcode 1111, which the server rejects.
        listOf(1, 1, 1, 1).forEach { keypad.onKeyPressed(it) }
        // The snackbar's text view exists only once the error has been shown.
        waitFor { lock.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }

        // Joins the passcode and the phone in one string, checking both values sent with the
        // single sign-in.
        assertEquals("1111 +33600000001", signIns().single().let { "${it.getString("passcode")} ${it.getString("phoneNumber")}" })
        assertEquals("Wrong passcode", lock.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text.toString())
        // A rejected passcode must leave the lock open with nothing started.
        assertFalse(lock.get().isFinishing)
        assertNull(shadowOf(lock.get()).nextStartedActivity)
    }

    @Test
    fun theRightPasscodeUnlocks() {
        // 1973 is the passcode the server accepts.
        listOf(1, 9, 7, 3).forEach { keypad.onKeyPressed(it) }
        waitFor { lock.get().isFinishing }

        assertTrue(lock.get().isFinishing)
        assertEquals("1973", signIns().single().getString("passcode"))
        // After a successful sign-in the lock must have started the home.
        assertEquals(MainParentActivity::class.java.name, shadowOf(lock.get()).nextStartedActivity?.component?.className)
    }

    @Test
    fun aFingerprintUnlocksWithTheStoredPasscode() {
        // A biometric success with a stored passcode of 1973 must send the same sign-in as typing
        // it.
        handleBiometricResult(true, "1973", keypad)
        waitFor { lock.get().isFinishing }

        assertTrue(lock.get().isFinishing)
        assertEquals("1973", signIns().single().getString("passcode"))
        assertEquals(MainParentActivity::class.java.name, shadowOf(lock.get()).nextStartedActivity?.component?.className)
    }
}
