/*
 * Drives the parent settings screen end to end under Robolectric. A mock GraphQL-style server
 * records sign-out requests and answers every other query with a parent user. The Koin-held
 * preferences and user repository are seeded before SettingsParentFragment is hosted in a bare
 * AppCompatActivity. The test waits for the options adapter to fill, lays the list out by hand and
 * clicks the row titled with the logout string. It then drains started activities until the
 * sign-in one appears. waitFor alternates main-looper idling with real sleeps because server
 * replies arrive on other threads.
 */
package eu.ralnovik.android.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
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

/** The settings page's last row signs the parent out: Signin_SignOut with the device's vendor id, then the sign-in. */
@RunWith(RobolectricTestRunner::class)
class SignOutJobTest {
    private val server = MockWebServer()
    /**
     * Appended on the dispatcher thread and read on the test thread, so every access is
     * synchronized on the list itself.
     */
    private val signOuts = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theLogoutRowSignsOutAndOpensTheSignIn() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request body must be JSON with a "query" string; a body without one throws
                // inside the dispatcher.
                val body = JSONObject(request.body.readUtf8())
                // Matched by substring, so any query whose text contains the operation name is
                // recorded as a sign-out.
                if ("Signin_SignOut" in body.getString("query")) {
                    synchronized(signOuts) { signOuts += body }
                    return MockResponse().setBody("""{"data":{"signOut":{"errors":[]}}}""")
                }
                // Every other request gets the same parent id p1 as the seeded user below.
                return MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
            }
        }
        // Fixed port: nothing in this test hands the server's address to the app's components.
        server.start(8765)
        // Stored before the screen exists; the final assertion expects this value as the
        // sign-out's vendorIdentifier variable.
        GlobalContext.get().get<PreferencesStore>().setVendorIdentifier("device-1")
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        meRepository.updateMe(parent)
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set on the unstarted activity, before setup() creates it, so the fragment's views
        // resolve theme attributes.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = SettingsParentFragment()
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The upsell banner's border animates without end, which keeps the main looper busy forever: take it out.
        activity.findViewById<View>(R.id.header)!!.let { (it.parent as ViewGroup).removeView(it) }
        val logout = activity.getString(R.string.settings_logout)
        val list = activity.findViewById<RecyclerView>(R.id.listBlock1)!!
        // The adapter fills asynchronously, so waiting on its items rather than on the view avoids
        // clicking an empty list.
        waitFor { fragment.optionsAdapter.items.isNotEmpty() }
        // Two more seconds of looper time run delayed posts before the list is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The explicit measure and layout, 20000 pixels tall, binds enough children that the
        // logout row is among them; single() below fails if no bound child, or more than one,
        // carries that title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.optionTitle)?.text?.toString() == logout }
            .performClick()

        val application = shadowOf(RuntimeEnvironment.getApplication())
        val started = mutableListOf<String?>()
        // nextStartedActivity pops one intent per call and yields null when none remain, so each
        // pass drains every new intent; names accumulate in started because popped intents are
        // gone.
        waitFor { generateSequence { application.nextStartedActivity }.forEach { started += it.component?.className }; SignInActivity::class.java.name in started }
        // Teardown plus a short idle lets pending main-thread work finish before the assertions
        // and the server shutdown.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single() also asserts that exactly one sign-out request was sent.
        assertEquals("device-1", synchronized(signOuts) { signOuts.single() }.getJSONObject("variables").getString("vendorIdentifier"))
        assertTrue("$started", SignInActivity::class.java.name in started)
    }

    /**
     * Polls for at most ten seconds and returns silently on timeout, leaving the following
     * assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor advances Robolectric's clock and runs due main-looper tasks; the real sleep
            // gives OkHttp's threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
