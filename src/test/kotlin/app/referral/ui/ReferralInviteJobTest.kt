/*
 * Runs the referral fragment in a bare AppCompatActivity against a mock server on a fixed port,
 * with a token stored in the graph's preferences. The dispatcher picks canned data by operation
 * name, and GraphDoc.answer builds each response from the request body and that data. The test
 * waits for the invite button's listener, taps it, then polls for up to 30 seconds for the started
 * chooser. It checks the share text against the resource and the generated link's prefix and
 * referral parameter.
 */
package app.referral.ui

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.GraphDoc

/**
 * A parent taps Invite on the referral tab: AppsFlyer's link generator (configured by App at start)
 * gives the invite link, and the share chooser opens with the referral amount and that link.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralInviteJobTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theInviteButtonSharesTheGeneratedLink() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                // The operation name is the word after the first space, cut at a space or '(':
                // "query Me_GetReferral($id: ID)" gives Me_GetReferral.
                val name = JSONObject(body).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","subscription":{"id":"s1"}}}"""
                    "Subscription_Get" -> """{"me":{"subscription":{"id":"s1"}}}"""
                    "Me_GetReferral" -> """{"me":{"referral":{"code":"NOA123","firstReferrals":[],"totalCredit":{"value":0}}}}"""
                    "Constants_GetConstants" -> """{"constants":{"parentReferral":{"referralAmount":{"value":20}}}}"""
                    else -> """{}"""
                }
                return MockResponse().setBody(GraphDoc.answer(body, data))
            }
        }
        // The fixed port matters because the fragment's requests use the app's own client, which
        // this test gives no proxy.
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() so that onCreate and view inflation see AppTheme_Light.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = ReferralParentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val invite = fragment.requireView().requireViewById<android.view.View>(R.id.btReferralActionOverview)
        val end = System.currentTimeMillis() + 10000
        // Clicking before the fragment has attached a listener would do nothing, so the test waits
        // for one for up to ten seconds.
        while (!invite.hasOnClickListeners() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        invite.performClick()

        // the link comes back on AppsFlyer's own thread (no network here: its offline long link)
        var started: Intent? = null
        val answered = System.currentTimeMillis() + 30000
        while (started == null && System.currentTimeMillis() < answered) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity consumes the intent, so each started activity is seen only once.
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        assertNotNull("no share sheet opened", started)
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the share text lives on
        // that inner intent.
        val text = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link is whatever follows ": " in the text. The next assertion rebuilds the full text
        // from the resource, with €20.00 from referralAmount 20 and that link.
        val link = text.substringAfter(": ")
        assertEquals(activity.getString(R.string.referral_parent_share_promo_code, "€20.00", link), text)
        // %7C is a percent-encoded "|", so sub1 reads onboarding|PARENT|NOA123: the user type from
        // Me_GetMe and the code from Me_GetReferral.
        assertTrue(link, link.startsWith("https://go.onelink.me/ONELINK_TEMPLATE_ID?") && "deep_link_sub1=onboarding%7CPARENT%7CNOA123" in link)
        // Runs the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
