/*
 * Checks the amount screen end to end against a MockWebServer that answers GraphQL requests by
 * operation name. The test signs a teen in through the Koin-held repositories and waits until the
 * refreshed user has a profile. It then hosts the fragment in a bare themed activity, types an
 * amount on its keypad and taps the call to action. Finally it inspects the chooser intent the
 * activity was asked to start.
 */
package eu.ralnovik.android.lorvinia.amount

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A teen asks for money with an amount: typing 12 on the keypad and tapping the button shares the
 * money link (a full URL ending in the username) with the amount appended.
 */
@RunWith(RobolectricTestRunner::class)
class LorviNiaAmountFragmentTest {
    /**
     * A fresh server per test instance; it is shut down after each test so port 8765 is free for
     * the next test that binds it.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aTeenSharesTheLinkWithAnAmount() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The operation name is the word after the first space, cut at the next space or
                // "(": for example, "query Profile_GetProfile($id: ID) {" gives
                // "Profile_GetProfile".
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Only the profile query returns a username; every other query gets a teen with a
                // bank account and no profile.
                val data = when (name) {
                    "Profile_GetProfile" -> """{"me":{"id":"teen1","profile":{"__typename":"Profile","id":"teen1","firstName":"Lea","username":"lea"}}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN","bankAccount":{"id":"b1","balance":{"value":10.0}}}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // The port is fixed rather than random, since nothing here tells the app the server's
        // address.
        server.start(8765)
        val koin = GlobalContext.get()
        // The token is stored before the refresh so the fetch runs for a signed-in user.
        koin.get<PreferencesStore>().token = "teen-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        val end = System.currentTimeMillis() + 10000
        // The profile can land after refreshMe returns, so this polls for up to ten seconds; on
        // timeout the test goes on and fails later, at the link check.
        while (me.getMe()?.profile == null && System.currentTimeMillis() < end) Thread.sleep(20)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = LorviNiaAmountFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Two key presses build the amount 12, which shows up in the shared text as "12.0".
        fragment.onKeyPressed(1)
        fragment.onKeyPressed(2)
        // The button ignores taps within a second of the clock's start (DebouncedClickListener).
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        fragment.requireView().findViewById<android.view.View>(R.id.kbuttonCta)!!.performClick()

        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser carries the send intent in EXTRA_INTENT; its EXTRA_TEXT is the text being
        // shared.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // a full link: the configured money link, then the username and the amount
        assertTrue(text, Regex("""https?://[^\s/]+/\S*lea/12\.0""").containsMatchIn(text))
    }
}
