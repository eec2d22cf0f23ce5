/*
 * Runs the parent referral list activity under Robolectric against a MockWebServer on port 8765.
 * The first test pages the pending list by its after cursor. It forces measure and layout so the
 * RecyclerView has a size, waits for 20 rows, scrolls past the end and waits for the two rows of
 * the next page. The second serves one body for every request and checks that tapping the
 * validated segment swaps the two pending rows for three validated ones.
 */
package eu.ralnovik.android.referral.parent

import android.view.View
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A parent opens the list of their invitations (pending ones first) from the API, a local server
 * at the configured URL, and scrolls to its end: the next page follows the first one.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralParentSeeMoreTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds JSON objects without brackets. For example, 1..2 gives {"id":"u1","firstName":"Kid
     * 1"},{"id":"u2","firstName":"Kid 2"}.
     */
    private fun nodes(range: IntRange) = range.joinToString(",") { """{"id":"u$it","firstName":"Kid $it"}""" }

    @Test
    fun scrollingToTheEndShowsTheNextPageOfPendingInvitations() {
        val none = """{"nodes":[],"pageInfo":{"hasNextPage":false},"totalCount":0}"""
        // Twenty of 22 pending invitations, ending at cursor c20 with a next page.
        val firstPage = """{"nodes":[${nodes(1..20)}],"pageInfo":{"endCursor":"c20","hasNextPage":true},"totalCount":22}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Gives null when the request has no variables and an empty string when it has no
                // after; both get the first page.
                val after = body.optJSONObject("variables")?.optString("after")
                val data = when (name) {
                    // Each document pages one list ($first, $after) and gives the other's first page.
                    "Me_GetValidatedReferral", "Me_GetReferralCount" ->
                        """{"me":{"referral":{"code":"ANNA","pending":$firstPage,"validated":$none}}}"""
                    "Me_GetPendingReferral" -> {
                        // Only cursor c20 gets the last two rows and hasNextPage false. Any other
                        // pending request gets the first page again.
                        val pending = if (after == "c20") {
                            """{"nodes":[${nodes(21..22)}],"pageInfo":{"endCursor":"c22","hasNextPage":false},"totalCount":22}"""
                        } else firstPage
                        """{"me":{"referral":{"code":"ANNA","pending":$pending,"validated":$none}}}"""
                    }
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)

        val controller = Robolectric.buildActivity(ReferralParentSeeMoreActivity::class.java).setup()
        val list = controller.get().binding.list
        // Idles the looper, then measures and lays the list out at 1080 by 800 so it has a size
        // and bound rows, and returns the adapter's item count.
        fun shown(): Int {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 800)
            return list.adapter!!.itemCount
        }
        // Polls for up to 10 seconds, then asserts the count, so a timeout fails showing expected
        // and actual rows.
        fun awaitRows(count: Int) {
            val end = System.currentTimeMillis() + 10_000
            while (shown() != count && System.currentTimeMillis() < end) Thread.sleep(10)
            assertEquals(count, shown())
        }
        awaitRows(20)

        // The parent scrolls to the end of the list.
        list.scrollBy(0, 100_000)
        // Twenty rows plus u21 and u22.
        awaitRows(22)
        controller.pause().stop().destroy()
    }

    @Test
    fun theSegmentLabelledValidatedShowsTheValidatedInvitations() {
        val pending = """{"nodes":[${nodes(1..2)}],"pageInfo":{"hasNextPage":false},"totalCount":2}"""
        val validated = """{"nodes":[${nodes(3..5)}],"pageInfo":{"hasNextPage":false},"totalCount":3}"""
        // Every request gets this body whatever its operation, so both lists come with the first
        // load.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("""{"data":{"me":{"referral":{"code":"ANNA","pending":$pending,"validated":$validated}}}}""")
        }
        server.start(8765)

        val controller = Robolectric.buildActivity(ReferralParentSeeMoreActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.binding.list
        fun awaitRows(count: Int) {
            val end = System.currentTimeMillis() + 10_000
            while (list.adapter!!.itemCount != count && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
            assertEquals(count, list.adapter!!.itemCount)
        }
        // The list opens on the pending segment and its two rows.
        awaitRows(2)

        // The parent taps the segment that reads "Validated (3)" and gets those three invitations.
        val label = activity.getString(R.string.referral_parent_invitation_validate_plurals, "3")
        // single fails unless exactly one segment reads this label.
        activity.binding.segmentedControl.segments.single { it.text.toString() == label }.performClick()
        awaitRows(3)
        controller.pause().stop().destroy()
    }
}
