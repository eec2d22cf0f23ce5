/*
 * Runs OffboardingActivity under Robolectric and checks the intro's two buttons and a tap on a
 * reason card. The parent is seeded through the Koin-provided MeRepository2 and the activity is
 * set up. Pressing close moves the flow to the reason list, and a hand-made touch on the first
 * card's label must then select that card. Each wait polls the paused main looper with real sleeps
 * against a deadline, so background loading can finish.
 */
package eu.ralnovik.android.offboarding.reason

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.OffboardingActivity
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Closing an account starts on the intro, whose buttons say stay or close; close leads to
 * the reasons, and tapping a reason card's label selects that card.
 */
@RunWith(RobolectricTestRunner::class)
class OffboardingReasonCardTest {
    /**
     * JUnit 4 makes a new instance per test, so each test starts and shuts down its own server.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theIntroSaysStayOrCloseAndATappedReasonIsSelected() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{}}}""")
        }
        // Nothing here points a client at the server through a proxy, so it listens on a fixed
        // port that must be free.
        server.start(8765)
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        val controller = Robolectric.buildActivity(OffboardingActivity::class.java).setup()
        val activity = controller.get()
        val mainLooper = shadowOf(Looper.getMainLooper())
        mainLooper.idle()
        // The positive button must read stay and the negative one close, in that order.
        assertEquals(
            listOf(activity.getString(R.string.offboarding_cta_stay), activity.getString(R.string.offboarding_cta_close)),
            listOf(R.id.kbutton_positive, R.id.kbutton_negative).map { activity.findViewById<TextView>(it)!!.text.toString() },
        )
        // The paused looper does not move Robolectric's clock on its own, so it is pushed forward
        // two seconds before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.kbutton_negative)!!.performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.rvReason) }
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for the reason list to show at least one row.
        while ((list()?.childCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            mainLooper.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // The close button must have navigated to the reason destination.
        assertEquals(R.id.destination_offboarding_reason, activity.binding.fragmentcontainerviewNavHost.findNavController().currentDestination?.id)

        // A finger on the first card's label.
        val row = list()!!.getChildAt(0)
        val label = row.findViewById<TextView>(R.id.tvTitle)!!
        val rowAt = IntArray(2).also(row::getLocationInWindow)
        val labelAt = IntArray(2).also(label::getLocationInWindow)
        // The label's centre in row coordinates: with the row at (0, 300), the label at (48, 320)
        // and a 200 by 40 label, x = 48 - 0 + 100 = 148 and y = 320 - 300 + 20 = 40.
        val x = (labelAt[0] - rowAt[0] + label.width / 2).toFloat()
        val y = (labelAt[1] - rowAt[1] + label.height / 2).toFloat()
        // Moves the fake clock on again and takes both event times from it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val now = SystemClock.uptimeMillis()
        // dispatchTouchEvent on the row uses the row's own coordinates, which is why the offsets
        // above are relative; a down and an up 50 ms apart make a short tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Looks the row up again on each call, since the list can rebind its children after a
        // selection; secondCard's selected flag marks the pick.
        val selected = { list()!!.getChildAt(0).findViewById<View>(R.id.secondCard)!!.isSelected }
        val end = System.currentTimeMillis() + 5_000
        while (!selected() && System.currentTimeMillis() < end) {
            mainLooper.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }

        assertTrue(selected())
        // Tears the activity down and runs 100 ms of the looper, so work posted during teardown
        // runs inside this test.
        controller.pause().stop().destroy()
        mainLooper.idleFor(Duration.ofMillis(100))
    }
}
