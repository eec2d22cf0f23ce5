package eu.ralnovik.android.signin

import android.app.Activity
import android.os.Looper
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: a user signing in with their phone answers the passcode challenge: after the SMS code the
 * passcode screen opens, the passcode typed there is checked by the server (Signin_SignIn) and the
 * user's home opens.
 */
@RunWith(RobolectricTestRunner::class)
class SignInPasscodeTest {
    @Test
    fun theTypedPasscodeSignsInAndTheHomeOpens() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8().also { requests.add(it) }
                val operation = JSONObject(body).optString("query").substringAfter(' ').substringBefore(' ').substringBefore('(').trim()
                // like a GraphQL server, the challenge is answered only to a document that asks for it
                if (operation == "Signin_VerifyOTP") return MockResponse().setBody(if ("challenge" in body) """{"data":{"verifyOtp":{"challenge":"PASSCODE","errors":[]}}}""" else """{"data":{"verifyOtp":{"errors":[]}}}""")
                if (operation == "Signin_SignIn") return MockResponse().setBody("""{"data":{"signIn":{"accessToken":"t1","errors":[]}}}""")
                val answer = javaClass.getResource("/start/parent/$operation.json") ?: javaClass.getResource("/start/$operation.json")
                return MockResponse().setBody(answer?.readText() ?: """{"data":null}""")
            }
        }
        server.start(8765)
        try {
            val signInScreen = Robolectric.buildActivity(SignInActivity::class.java).setup()
            val signIn = signInScreen.get()
            signIn.signInViewModel.phone = "+33600000001"
            signIn.signInViewModel.verifyOtp("123456")
            val passcodeIntent = waitForStarted(signIn)
            assertEquals(PasscodeActivity::class.java.name, passcodeIntent.component!!.className)

            val passcodeScreen = Robolectric.buildActivity(PasscodeActivity::class.java, passcodeIntent).setup()
            val passcode = passcodeScreen.get()
            val keypad = passcode.supportFragmentManager.fragments.filterIsInstance<PasscodeFragment>().single()
            listOf(1, 9, 7, 3).forEach { keypad.onKeyPressed(it) }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Activity.RESULT_OK, shadowOf(passcode).resultCode)
            shadowOf(signIn).receiveResult(passcodeIntent, Activity.RESULT_OK, shadowOf(passcode).resultIntent)

            val home = waitForStarted(signIn)
            val sent = JSONObject(requests.first { "Signin_SignIn" in it }).getJSONObject("variables")
            assertEquals("1973", sent.getString("passcode"))
            assertEquals("+33600000001", sent.getString("phoneNumber"))
            assertEquals(SplashscreenActivity.homeIntent(signIn, signIn.signInViewModel.meRepository.getMe(), null).component, home.component)
            // both screens close, leaving no work on the main looper for later tests
            passcodeScreen.pause().stop().destroy()
            signInScreen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } finally {
            server.shutdown()
        }
    }

    private fun waitForStarted(activity: Activity): android.content.Intent {
        repeat(300) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        throw AssertionError("nothing was started")
    }
}
