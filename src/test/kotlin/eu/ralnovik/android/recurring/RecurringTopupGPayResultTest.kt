/*
 * Checks that a Google Pay result reaching the confirmation activity finishes it with the child's
 * id as its result. The server answers only the payment query with data, so no card or Me refresh
 * is needed. The test sends the GPay event to the fragment itself, takes the activity Robolectric
 * recorded as started for a result and delivers a reply to it. It then reads the finish state and
 * the result through the activity's shadow.
 */
package eu.ralnovik.android.recurring

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel.RecurringConfirmEvent
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmActivity
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * A parent confirms a recurring top-up's occurrence with Google Pay: the Google Pay screen answers
 * 999 with the child's id (app.recurring.topup.TopUpResultListener), and the confirmation closes
 * with that child as its result.
 */
@RunWith(RobolectricTestRunner::class)
class RecurringTopupGPayResultTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aGooglePayConfirmationClosesTheScreenWithTheChild() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Matches on the raw request body rather than a parsed operation name; every other
                // request gets an empty me object.
                val query = request.body.readUtf8()
                val data = if (query.contains("Topup_GetRecurringPaymentTopup")) """{"recurringPaymentTopup":{"id":"r1","active":true,
                        "amount":{"value":20},"rule":"FREQ=WEEKLY;BYDAY=MO","child":{"id":"kid1"}}}""" else """{"me":{}}"""
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        // Only the token is set; the Me repository is not refreshed first.
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val intent = Intent(RuntimeEnvironment.getApplication(), RecurringTopupConfirmActivity::class.java)
            .putExtra("EXTRA_RECURRING_PAYMENT_TOPUP_ID", "r1")
        val controller = Robolectric.buildActivity(RecurringTopupConfirmActivity::class.java, intent).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // A single idle instead of polling: the cast below throws if the confirmation fragment is
        // not yet the primary fragment.
        ShadowLooper.idleMainLooper()
        val fragment = host.childFragmentManager.primaryNavigationFragment as RecurringTopupConfirmFragment

        // Sends the event straight to the fragment, bypassing the view model, so that the screen
        // starts the Google Pay activity for a result.
        fragment.handleEvent(RecurringConfirmEvent.GPay)
        val gpay = shadowOf(activity).nextStartedActivityForResult
        // Delivers the reply to that started intent under code 999, with the child's id as the
        // extra the Google Pay screen would set.
        shadowOf(activity).receiveResult(gpay.intent, 999, Intent().putExtra("ARG_RESULT_GPAY_SUCCESS", "kid1"))
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent carries the child id from the reply, under its own key.
        assertEquals("kid1", shadowOf(activity).resultIntent.getStringExtra("EXTRA_CHILD_ID"))
        controller.pause().stop().destroy()
        // Final idle through the main looper's shadow so nothing queued reaches the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
