/*
 * Drives AtmMapActivity against a CardsTestServer after defining an AtmRepository in Koin over
 * that server's executor and setting a teen user. Each test queues one ATM list reply, asks the
 * view model for the ATMs around a point and waits on the pager's inner RecyclerView. The first
 * test lays out the root until card 0 is bound, then checks its fees label and that a tap shows a
 * dialog. The second test loads an ATM without coordinates first, moves the pager to the second
 * card and waits for the bottom sheet to expand.
 */
package eu.ralnovik.android.atm

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.atm.AtmRepository
import app.atm.LocalAtmDataSource
import app.atm.RemoteAtmDataSource
import app.cards2.CardsTestServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Find an ATM: the map's ATM cards list the ATMs around, and a tap on an ATM's fees explains them. */
@RunWith(RobolectricTestRunner::class)
class AtmMapActivityTest {
    /**
     * The test server's MockWebServer is shut down in tearDown after each test.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun anAtmsFeesAreExplainedOnATap() {
        // The repository's remote source uses the test server's executor, so ATM loads get the
        // reply queued below.
        loadKoinModules(module { single { AtmRepository(RemoteAtmDataSource(api.executor), LocalAtmDataSource()) } })
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1", type = Me.UserCategory.TEEN))
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"atms":[{"coordinates":{"latitude":48.86,"longitude":2.35},"address":{"name":"Rivoli"},"fees":{"value":2.5}}]}}"""))
        val activity = Robolectric.buildActivity(AtmMapActivity::class.java).setup().get()

        // the user's location asks for the ATMs around it
        activity.viewModel.loadAtms(48.86, 2.35, false)
        // The pager's first child is its inner RecyclerView, which is where the card view holders
        // are found.
        val pages = activity.binding.listAtm.getChildAt(0) as RecyclerView
        val deadline = System.currentTimeMillis() + 5_000
        while (pages.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each pass measures and lays out the root at 1080 and 1920, so the RecyclerView has a
            // size and can bind position 0. The raw ints carry no mode bits, so they are read as
            // UNSPECIFIED specs.
            activity.binding.root.measure(1080, 1920)
            activity.binding.root.layout(0, 0, 1080, 1920)
            Thread.sleep(10)
        }
        // requireViewById throws if the card has no fees view, so a missing label fails here.
        val fees = pages.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.tvAtmFees)
        assertEquals(activity.getString(R.string.atm_map_info_fees_title), fees.text.toString())

        fees.performClick()
        // Idling runs the click's posted work, so the dialog exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // getLatestDialog() returns the most recently created dialog, which must be the one opened
        // by the tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun swipingToAnAtmWithoutAMarkerOpensItsCard() {
        loadKoinModules(module { single { AtmRepository(RemoteAtmDataSource(api.executor), LocalAtmDataSource()) } })
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1", type = Me.UserCategory.TEEN))
        // the first ATM has no coordinates, so only the second one gets a marker
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"atms":[{"address":{"name":"Louvre"},"fees":{"value":0.0}},{"coordinates":{"latitude":48.86,"longitude":2.35},"address":{"name":"Rivoli"},"fees":{"value":2.5}}]}}"""))
        val activity = Robolectric.buildActivity(AtmMapActivity::class.java).setup().get()
        activity.viewModel.loadAtms(48.86, 2.35, false)
        val pages = activity.binding.listAtm.getChildAt(0) as RecyclerView
        val sheet = BottomSheetBehavior.from(activity.binding.listAtm)
        val deadline = System.currentTimeMillis() + 5_000
        // The wait ends once the adapter holds both ATMs, including the one without coordinates.
        while (pages.adapter!!.itemCount < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // the user swipes to the second ATM's card
        activity.binding.listAtm.setCurrentItem(1, false)
        // This loop shares the earlier deadline, so the two waits together last at most 5 s;
        // idleFor moves the clock forward so the sheet's delayed state changes can run.
        while (sheet.state != BottomSheetBehavior.STATE_EXPANDED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }

        // Both the pager position and the sheet state are asserted here, because the loop may have
        // ended on the deadline rather than on the expanded state.
        assertEquals(1, activity.binding.listAtm.currentItem)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
    }
}
