/*
 * Checks the passcode lock's logout for a signed-in parent. A MockWebServer on port 8765 answers
 * every request with a signOut that has no errors, and it records the bodies whose query mentions
 * Signin_SignOut. The test seeds the vendor identifier and the current user, then opens
 * PasscodeActivity in sign-in mode. It picks logout from the header's popup menu through
 * Robolectric's shadow and polls the started activities for SignInActivity. Last, it asserts that
 * exactly one sign-out was recorded.
 */
package eu.ralnovik.android.passcode

import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SignInActivity
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The app lock's header logout signs the user out (Signin_SignOut with the device's vendor id) and opens the sign-in. */
@RunWith(RobolectricTestRunner::class)
class AppLockLogoutTest {
    private val server = MockWebServer()
    /**
     * The server thread adds to this list and the test thread reads it, so both sides lock on the
     * list itself.
     */
    private val signOuts = mutableListOf<JSONObject>()

    /**
     * Frees port 8765 after each test, passed or failed.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theLockLogoutSignsOutAndOpensTheSignIn() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Matches by substring anywhere in the query text, so only sign-out operations are
                // recorded while every request gets the same answer.
                if ("Signin_SignOut" in body.getString("query")) synchronized(signOuts) { signOuts += body }
                return MockResponse().setBody("""{"data":{"signOut":{"errors":[]}}}""")
            }
        }
        server.start(8765)
        val application = RuntimeEnvironment.getApplication()
        // This value must come back as the vendorIdentifier variable of the sign-out.
        GlobalContext.get().get<PreferencesStore>().setVendorIdentifier("device-1")
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT, phoneNumber = "+33600000001"))
        // Waits until the stored user can be read back, since its phone number is passed to the
        // lock next.
        waitFor { meRepository.getMe() != null }

        // The lock as the splash opens it: sign-in mode with the user's phone, logout shown by default.
        val lock = Robolectric.buildActivity(PasscodeActivity::class.java,
            PasscodeActivity.createIntent(application, phone = meRepository.getMe()?.phoneNumber, isSignIn = true)).setup()
        // The !! fails at once if the lock's layout has no logout button.
        val logout = lock.get().findViewById<View>(R.id.buttonLogout)!!
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        // A popup menu is not in the view tree. ShadowPopupMenu keeps the last one shown, and the
        // listener is then invoked directly with the logout item.
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.logout))

        val started = mutableListOf<String?>()
        // Each nextStartedActivity call pops one intent and returns null when none are left, so
        // generateSequence drains every intent started so far into started. The loop ends once
        // SignInActivity is among them or after ten seconds.
        waitFor { generateSequence { shadowOf(application).nextStartedActivity }.forEach { started += it.component?.className }; SignInActivity::class.java.name in started }
        lock.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single() throws unless exactly one sign-out was sent.
        assertEquals("device-1", synchronized(signOuts) { signOuts.single() }.getJSONObject("variables").getString("vendorIdentifier"))
        // The failure message lists every activity class that was started.
        assertTrue("$started", SignInActivity::class.java.name in started)
    }

    /**
     * Unlike awaitMain in the other tests, this returns silently on timeout, and the assertions
     * after it report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round advances the looper clock 20 ms and sleeps 10 ms of wall time, for at
            // most ten seconds of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
