package eu.ralnovik.android.signin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.SigninPhone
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A user signs in with their phone from the sign-in screen: Continue shows the phone field;
 * a number the server doesn't know brings the sign-in methods back (the field's spinner stops);
 * their own number gets the code screen; the SMS code leads to the passcode screen, the passcode
 * typed there is checked by the server (Signin_SignIn) and the user's home opens.
 */
@RunWith(RobolectricTestRunner::class)
class SignInPasscodeTest {
    @Test
    fun continueThenThePhoneTheCodeAndThePasscodeOpenTheHome() {
        val requests = Collections.synchronizedList(mutableListOf<String>())
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8().also { requests.add(it) }
                val operation = JSONObject(body).optString("query").substringAfter(' ').substringBefore(' ').substringBefore('(').trim()
                if (operation == "Signin_InitSession") return MockResponse().setBody(
                    if ("09" in JSONObject(body).getJSONObject("variables").getString("phoneNumber")) """{"data":{"initSession":{"errors":[{"message":"Couldn't find User"}]}}}"""
                    else """{"data":{"initSession":{"challenge":"OTP","errors":[]}}}""")
                // like a GraphQL server, the challenge is answered only to a document that asks for it
                if (operation == "Signin_VerifyOTP") return MockResponse().setBody(if ("challenge" in body) """{"data":{"verifyOtp":{"challenge":"PASSCODE","errors":[]}}}""" else """{"data":{"verifyOtp":{"errors":[]}}}""")
                if (operation == "Signin_SignIn") return MockResponse().setBody("""{"data":{"signIn":{"accessToken":"t1","errors":[]}}}""")
                val answer = javaClass.getResource("/start/parent/$operation.json") ?: javaClass.getResource("/start/$operation.json")
                return MockResponse().setBody(answer?.readText() ?: """{"data":null}""")
            }
        }
        server.start(8765)
        try {
            val signInScreen = Robolectric.buildActivity(SignInActivity::class.java, SignInActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), null)).setup()
            val signIn = signInScreen.get()
            val phone = signIn.requireViewById<SigninPhone>(R.id.signinPhone)
            val methods = signIn.requireViewById<View>(R.id.layoutSigninButton)

            // An unknown number: the server refuses it and the sign-in starts again from its methods.
            enterPhone(signIn, phone, "0600000009")
            waitUntil { methods.visibility == View.VISIBLE }
            assertEquals(View.GONE, phone.visibility)
            assertEquals(View.GONE, phone.binding!!.loading.visibility)

            // The user's own number gets the code screen, which names it.
            enterPhone(signIn, phone, "0600000001")
            val codeScreen = signIn.requireViewById<View>(R.id.layoutVerifySmsLayout)
            waitUntil { codeScreen.visibility == View.VISIBLE }
            val typed = phone.binding!!.edPhone.text.toString()
            assertTrue(signIn.requireViewById<TextView>(R.id.textSendCode).text.contains(typed))

            signIn.requireViewById<EditText>(R.id.editCode).setText("123456")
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
            val sent = JSONObject(synchronized(requests) { requests.first { "Signin_SignIn" in it } }).getJSONObject("variables")
            assertEquals("1973", sent.getString("passcode"))
            assertEquals(typed, sent.getString("phoneNumber"))
            assertEquals(SplashscreenActivity.homeIntent(signIn, signIn.signInViewModel.meRepository.getMe(), null).component, home.component)
            // both screens close, leaving no work on the main looper for later tests
            passcodeScreen.pause().stop().destroy()
            signInScreen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } finally {
            server.shutdown()
        }
    }

    /** Continue (one tap a second), then the number typed in the phone field and its arrow. */
    private fun enterPhone(signIn: SignInActivity, phone: SigninPhone, number: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        signIn.requireViewById<View>(R.id.layoutSigninButton).requireViewById<View>(R.id.btnSignin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, phone.visibility)
        phone.binding!!.edPhone.setText(number)
        phone.binding!!.btnSignin.performClick()
    }

    private fun waitUntil(done: () -> Boolean) {
        repeat(750) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not change")
    }

    private fun waitForStarted(activity: Activity): android.content.Intent {
        repeat(750) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        throw AssertionError("nothing was started")
    }
}
