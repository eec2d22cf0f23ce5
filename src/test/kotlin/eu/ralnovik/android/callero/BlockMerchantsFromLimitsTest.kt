/*
 * Opens a child's spending limits screen for a parent with two children, taps the block-categories
 * button, and checks both the sheet's rows and the mutation it sends. A mock server names each
 * GraphQL operation from its query text, records every request body, and answers the child, own
 * and update operations with fixed data. The test walks the fragment tree to the overview fragment
 * and then to the first row of the BlockMerchantsFragment list. It toggles that row and finally
 * checks the variables of the single update sent.
 */
package eu.ralnovik.android.callero

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lormelia.BlockMerchantsFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.updateFamilyStored
import testing.updateMeStored

/**
 * A parent of two children opens the second one's spending limits (as the child's page does) and
 * taps "block categories": the sheet lists that child's categories, and blocking one sends its id.
 */
@RunWith(RobolectricTestRunner::class)
class BlockMerchantsFromLimitsTest {
    private val server = MockWebServer()
    /**
     * Written on the server's dispatcher threads and read on the test thread, hence a
     * copy-on-write list.
     */
    private val asked = CopyOnWriteArrayList<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Builds one unblocked category whose id is its lowercased name: "Games" gives id "games", the
     * categoryId the last assertion expects.
     */
    private fun category(name: String) = """{"category":{"id":"${name.lowercase()}","name":"$name"},"blocked":false}"""

    @Test
    fun theChildsCategoriesAreListedAndBlockingOneSendsTheChildsId() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                asked += body
                // For "query BlockMerchants_GetMeBlockedCategories { me { ... } }", the text after
                // the first space is cut before any '(' and then before the first space, leaving
                // the operation name. The child answer echoes the requested childId, and an
                // unlisted operation gets HTTP 500.
                val data = when (body.getString("query").substringAfter(' ').substringBefore('(').substringBefore(' ')) {
                    "BlockMerchants_GetChildBlockedCategories" ->
                        """{"child":{"id":"${body.getJSONObject("variables").getString("childId")}","updatableMerchantCategories":[${category("Games")}]}}"""
                    "BlockMerchants_GetMeBlockedCategories" -> """{"me":{"id":"p1","updatableMerchantCategories":[${category("Bars")}]}}"""
                    "BlockMerchants_UpdateBlockedCategory" -> """{"updateMerchantCategoryStatus":{"errors":[]}}"""
                    else -> return MockResponse().setResponseCode(500)
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, profile = Profile(firstName = "Ana"))
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // The family has two teens, so opening "kid2" checks that the screen follows the id it is
        // given rather than the first child.
        meRepository.updateFamilyStored(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "kid1", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Lea")), type = Me.UserCategory.TEEN),
            Memberships(Me(id = "kid2", type = Me.UserCategory.TEEN, profile = Profile(firstName = "Tom")), type = Me.UserCategory.TEEN))))
        meRepository.updateMeStored(parent)

        val controller = Robolectric.buildActivity(SpendingLimitActivity::class.java,
            SpendingLimitActivity.createIntent(RuntimeEnvironment.getApplication(), "kid2", false)).setup()
        val activity = controller.get()
        var limits: SpendingLimitOverviewFragment? = null
        // The overview fragment sits in the nav host's child fragment manager; the wait also needs
        // its view, which the click below reads.
        waitFor { limits = activity.supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.fragments
            ?.filterIsInstance<SpendingLimitOverviewFragment>()?.firstOrNull(); limits?.view != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        limits!!.requireView().findViewById<android.view.View>(R.id.btnLormeLia)!!.performClick()

        // A lambda, so each call looks the row up again. It finds the sheet by tag among the
        // overview's child fragments, then takes the item view at adapter position 0 once that row
        // is bound.
        val row = { (limits!!.childFragmentManager.findFragmentByTag("BlockMerchantsFragment") as? BlockMerchantsFragment)
            ?.view?.findViewById<RecyclerView>(R.id.rvUpdatable)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { row() != null }
        // The first row shows the child's category, Games, not the parent's Bars.
        assertEquals("Games", row()!!.findViewById<TextView>(R.id.textTwo)!!.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        row()!!.findViewById<android.view.View>(R.id.toggle)!!.performClick()
        // The toggle's request reaches the server on another thread, so the test waits until the
        // recorded bodies include the update.
        waitFor { asked.any { it.getString("query").contains("BlockMerchants_UpdateBlockedCategory") } }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single() fails if the toggle sent no update or more than one.
        val update = asked.single { it.getString("query").contains("BlockMerchants_UpdateBlockedCategory") }.getJSONObject("variables")
        // The category id, the second child's id and blocked=true are compared in one list, so a
        // failure shows all three.
        assertEquals(listOf("games", "kid2", true), listOf(update.getString("categoryId"), update.getString("childId"), update.getBoolean("blocked")))
    }

    /**
     * Polls up to 10 s of wall time, advancing the main looper 20 ms of simulated time per round
     * and sleeping 10 ms; a timeout surfaces as a failing !! or assertion afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
