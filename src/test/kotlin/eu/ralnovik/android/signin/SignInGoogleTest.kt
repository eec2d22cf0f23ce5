/*
 * Runs SignInActivity's Google path against a MockWebServer on port 8765 without Google's own
 * screens. The test launches the sign-in intent through the activity's resultLauncher, pops the
 * recorded intent and hands a built GoogleSignInAccount back as its result. The dispatcher answers
 * the provider sign-in with tokens and every other operation with a JSON fixture from the test
 * resources, looking in the parent folder first. The test expects MainParentActivity as the next
 * started activity and checks that the account's token was sent as the provider's authorization
 * code.
 */
package eu.ralnovik.android.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import eu.ralnovik.android.homeParent.MainParentActivity
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A user signs in with their Google account: the account the Google sign-in hands back to the
 * screen's launcher is sent to the server (Signin_SignInWithProvider), which gives a token with no
 * challenge left; the user is fetched and the home of their type opens.
 */
@RunWith(RobolectricTestRunner::class)
class SignInGoogleTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aGoogleAccountOpensTheHome() {
        // Synchronized list: appended on the dispatcher thread; the later first{} iteration holds
        // its lock explicitly.
        val requests = Collections.synchronizedList(mutableListOf<String>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8().also { requests.add(it) }
                // The operation is the word after the query's first space, cut at the next space
                // or parenthesis: "mutation Signin_SignInWithProvider($p: X)" gives
                // Signin_SignInWithProvider.
                val operation = JSONObject(body).optString("query").substringAfter(' ').substringBefore(' ').substringBefore('(').trim()
                if (operation == "Signin_SignInWithProvider") return MockResponse().setBody("""{"data":{"signInWithProvider":{"accessToken":"t1","refreshToken":"r1","errors":[]}}}""")
                // Looks in /start/parent/ first, then /start/; an operation with neither fixture
                // gets data null.
                val answer = javaClass.getResource("/start/parent/$operation.json") ?: javaClass.getResource("/start/$operation.json")
                return MockResponse().setBody(answer?.readText() ?: """{"data":null}""")
            }
        }
        server.start(8765)
        val screen = Robolectric.buildActivity(SignInActivity::class.java, SignInActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), null)).setup()
        val signIn = screen.get()

        // The Google sign-in service (not on this host) hands its account back to the screen's launcher.
        signIn.resultLauncher.launch(GoogleSignIn.getClient(signIn, GoogleSignInOptions.DEFAULT_SIGN_IN).signInIntent)
        // Pops the intent resultLauncher started, which receiveResult needs to route the result
        // back to that launcher.
        val googleScreen = shadowOf(signIn).nextStartedActivity
        // The account's "id-token" value is what the assertion below expects as the provider's
        // authorizationCode.
        val account = GoogleSignInAccount.zaa("g-42", "id-token", "ana@example.com", "Ana Lima", "Ana", "Lima", null, Long.MAX_VALUE / 2000, "g-42", emptySet<Scope>())
        shadowOf(signIn).receiveResult(googleScreen, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))

        // The home opens only after the server round trips, so it is polled for rather than read
        // at once.
        val home = waitForStarted(signIn)
        assertEquals(MainParentActivity::class.java.name, home.component?.className)
        // The earliest provider sign-in request; its variables hold the authenticationProvider
        // object checked next.
        val provider = JSONObject(synchronized(requests) { requests.first { "Signin_SignInWithProvider" in it } }).getJSONObject("variables").getJSONObject("authenticationProvider")
        assertEquals("id-token", provider.getString("authorizationCode"))
        assertEquals("GOOGLE", provider.getString("type"))
        // Teardown plus a short idle lets pending main-thread work finish before the server shuts
        // down.
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Up to 750 passes of 20 ms looper time plus a 20 ms sleep, about 15 seconds of wall time;
     * unlike the other tests' waitFor, it throws on timeout.
     */
    private fun waitForStarted(activity: Activity): Intent {
        repeat(750) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        throw AssertionError("nothing was started")
    }
}
