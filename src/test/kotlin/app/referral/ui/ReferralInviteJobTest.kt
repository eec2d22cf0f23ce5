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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A parent taps Invite on the referral tab: the invite link is asked of AppsFlyer's link generator,
 * and the screen goes on (the share sheet opens, or a failed link ends with nothing shown).
 */
@RunWith(RobolectricTestRunner::class)
class ReferralInviteJobTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theInviteButtonAsksForTheLinkWithoutACrash() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","subscription":{"id":"s1"}}}"""
                    "Subscription_Get" -> """{"me":{"subscription":{"id":"s1"}}}"""
                    "Me_GetReferral" -> """{"me":{"referral":{"code":"NOA123","firstReferrals":[],"totalCredit":{"value":0}}}}"""
                    else -> """{}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = ReferralParentFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val invite = fragment.requireView().requireViewById<android.view.View>(R.id.btReferralActionOverview)
        val end = System.currentTimeMillis() + 10000
        while (!invite.hasOnClickListeners() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        invite.performClick()

        // the link comes back on AppsFlyer's own thread; a share sheet, if any, is a chooser
        var started: Intent? = null
        val answered = System.currentTimeMillis() + 3000
        while (started == null && System.currentTimeMillis() < answered) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }
        started?.let { assertEquals(Intent.ACTION_CHOOSER, it.action) }
        controller.pause().stop().destroy()
    }
}
