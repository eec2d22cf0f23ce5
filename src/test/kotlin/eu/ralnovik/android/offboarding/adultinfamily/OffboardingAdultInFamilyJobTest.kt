/*
 * Tests the adult-in-family step of the closing flow, whose button is drawn with Compose. The test
 * stores a parent, a teen and an adult named Ada as the family, waits until the repository sees
 * both non-parent members, then navigates straight to that destination. It walks the view tree to
 * the ComposeView, lays it out, and searches its semantics tree for the clickable node that holds
 * the button's label. After moving the system clock past the click guard, it invokes that node's
 * click action and checks the one request sent. `waitFor` polls for up to ten seconds and returns
 * without failing on timeout, so the later assertions are what catch a missing result.
 */
package eu.ralnovik.android.offboarding.adultinfamily

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.findNavController
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.OffboardingActivity
import java.time.Duration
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
import org.robolectric.shadows.ShadowSystemClock

/**
 * The adult-in-family step of closing a family's accounts: the screen's button asks the adult
 * member (the first adult of the family) to close their account.
 */
@RunWith(RobolectricTestRunner::class)
class OffboardingAdultInFamilyJobTest {
    private val server = MockWebServer()
    /**
     * Every request body the server gets, appended on the server's thread and read on the test
     * thread, always inside `synchronized`.
     */
    private val bodies = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theButtonAsksTheAdultMemberToCloseTheirAccount() {
        // Records every request and answers each one with a successful `askAdultAccountClosing`,
        // whatever its operation.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(bodies) { bodies += JSONObject(request.body.readUtf8()) }
                return MockResponse().setBody("""{"data":{"askAdultAccountClosing":{"errors":[]}}}""")
            }
        }
        // A fixed port, because no proxy client is installed here and the app reaches the server
        // only at its configured address.
        server.start(8765)
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        // The family: parent p1 as primary member, teen t1, and adult a1 whose first name fills
        // the button's label.
        meRepository.updateFamily(Family(memberships = listOf(
            Memberships(Me(id = "p1"), primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "t1", type = Me.UserCategory.TEEN), type = Me.UserCategory.TEEN),
            Memberships(Me(id = "a1", type = Me.UserCategory.ADULT, profile = Profile(firstName = "Ada")), type = Me.UserCategory.ADULT))))
        // The step reads the members from the family's file cache, which updateFamily writes on an IO thread.
        waitFor { meRepository.nonParentMemberships.size == 2 }
        // The activity's start destination is skipped below by navigating directly to the step
        // under test.
        val controller = Robolectric.buildActivity(OffboardingActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.fragmentcontainerviewNavHost.findNavController().navigate(R.id.destination_offboarding_adult_in_family)
        // The expected label, formatted with the adult's first name.
        val label = activity.getString(R.string.offboarding_confirmed_adult_in_family_button, "Ada")
        var button: SemanticsNode? = null
        // Each round takes the ComposeView's first child as a test root, forces a measure and
        // layout so the semantics are up to date, and searches them for the labelled clickable
        // node.
        waitFor {
            (findComposeView(activity.window.decorView)?.getChildAt(0) as? ViewRootForTest)?.let {
                it.measureAndLayoutForTest()
                button = clickableWith(it.semanticsOwner.unmergedRootSemanticsNode, label)
            }
            button != null
        }

        // Safe clicks ignore taps in the first second of the clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Calls the node's click action directly instead of dispatching a touch.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { synchronized(bodies) { bodies.isNotEmpty() } }

        // Destroys the activity and runs pending main-thread work, so any further request would
        // already be recorded before the count is checked.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // `single` asserts that exactly one request was sent in total, since the dispatcher
        // records every request.
        val asked = synchronized(bodies) { bodies.single() }
        // The request must name a1, the adult, and not the teen.
        assertEquals("a1", asked.getJSONObject("variables").getString("childId"))
    }

    /**
     * Depth-first search of the view tree, returning the first ComposeView found, or null if there
     * is none.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /** The innermost clickable node whose texts hold [text]. */
    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? {
        // Prunes subtrees whose texts lack the label, then prefers a clickable descendant over the
        // node itself. For a row holding a clickable button with the label, the button is returned
        // rather than the row.
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    /**
     * Texts of the node and of all its descendants, in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Polls for up to ten seconds of wall time, advancing the main looper 20 ms and sleeping 10 ms
     * per round.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
