/*
 * Drives ProfileActivity through its Compose UI with real touch events. A MockWebServer on the
 * fixed port answers POSTed queries by name: the user with cover c2, two covers whose images point
 * back at the server, and the cover update, whose variables are stored under a lock. The test
 * finds the cover as the widest clickable at the top, taps it, waits for exactly two tall tiles,
 * taps the first and waits for the update. Every lookup goes the same way: the attached
 * ComposeView's root is laid out, then its clickable semantics nodes are listed.
 */
package eu.ralnovik.android.profile.cover

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.profile.ProfileActivity
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/** A tap on the profile page's cover opens the cover screen: the server's covers are shown, and a picked one is sent. */
@RunWith(RobolectricTestRunner::class)
class ProfileCoverTest {

    private val server = MockWebServer()
    private val updates = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theCoverOpensTheCoversAndAPickedOneIsSent() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val json = JSONObject(request.body.readUtf8().ifEmpty { "{}" })
                val query = json.optString("query")
                return when {
                    // Anything that is not a POST gets a 404, including the image loads of the
                    // cover tiles, whose URLs point at this server.
                    request.method != "POST" -> MockResponse().setResponseCode(404)
                    // Checked before Profile_GetProfile, since the covers query's name contains
                    // that shorter one.
                    query.contains("Profile_GetProfileCovers") -> MockResponse().setBody(
                        """{"data":{"profileCovers":[{"id":"c1","image":{"url":"${server.url("/1.png")}"}},{"id":"c2","image":{"url":"${server.url("/2.png")}"}}]}}""")
                    query.contains("Profile_UpdateProfileCover") -> {
                        // The dispatcher writes on the server's thread while the test reads on its
                        // own, so every access to updates takes its lock.
                        synchronized(updates) { updates += json.getJSONObject("variables") }
                        MockResponse().setBody("""{"data":{"updateProfileCover":{}}}""")
                    }
                    query.contains("Me_GetMe") || query.contains("Profile_GetProfile") -> MockResponse().setBody(
                        """{"data":{"me":{"id":"t1","type":"TEEN","profile":{"__typename":"TeenUser","id":"t1","firstName":"Lea","lastName":"Martin","cover":{"id":"c2"}}}}}""")
                    else -> MockResponse().setBody("""{"data":{}}""")
                }
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        // Loads the user before the page opens.
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(true) }
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()

        // The profile page's cover: the full-width clickable at the top.
        val cover = waitFor(controller.get()) { nodes -> nodes.filter { it.boundsInWindow.top <= 0f }.maxByOrNull { it.size.width } }
        tap(controller.get(), cover!!)

        // The cover screen lists the server's two covers as wide tiles.
        val tiles = waitFor(controller.get()) { nodes -> nodes.filter { it.size.height > 100 }.takeIf { it.size == 2 } }
        // tiles is null when two tall clickables never appeared within ten seconds, and this
        // assertion then fails.
        assertEquals(2, tiles?.size)
        tap(controller.get(), tiles!!.first())

        val deadline = System.currentTimeMillis() + 5_000
        // Waits at most five seconds, a frame at a time, for the update request.
        while (synchronized(updates) { updates.isEmpty() } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        // No Compose work may stay pending for the next tests.
        controller.pause().stop().destroy()
        // Idling after destroy lets the work that the teardown posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The value is read after the activity is destroyed, so the teardown happens even when
        // this assertion fails.
        assertEquals("c1", synchronized(updates) { updates.singleOrNull()?.getString("id") })
    }

    /** Idles the clock a frame at a time until [pick] finds something among the screen's clickable nodes. */
    private fun <T> waitFor(activity: android.app.Activity, pick: (List<SemanticsNode>) -> T?): T? {
        // Gives up after ten seconds and returns null.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
            // Each round is skipped until an attached ComposeView has its root.
            val root = findComposeView(activity.window.decorView)?.getChildAt(0) as? ViewRootForTest ?: continue
            root.measureAndLayoutForTest()
            pick(clickables(root.semanticsOwner.unmergedRootSemanticsNode))?.let { return it }
        }
        return null
    }

    /** A finger's tap, a second after the last one (safe clicks ignore quicker taps). */
    private fun tap(activity: android.app.Activity, node: SemanticsNode) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = findComposeView(activity.window.decorView)!!
        // The node's center is in window coordinates. Subtracting the view's position in the
        // window gives the event's coordinates in the view: a center at (540, 300) with the view
        // at (0, 80) is sent at (540, 220).
        val at = node.boundsInWindow.center
        val location = IntArray(2).also(view::getLocationInWindow)
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50L, action, at.x - location[0], at.y - location[1], 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Lists every node that has a click action, in pre-order, parent before its children.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap(::clickables)

    /**
     * Detached ComposeViews are skipped, so a view from a screen that was already removed is not
     * picked.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view.takeIf { it.isAttachedToWindow }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }
}
