/*
 * Drives the yearly upgrade end to end under Robolectric. A MockWebServer dispatcher answers every
 * request and records the ones whose query mentions changePlan. The member is seeded straight into
 * MeRepository2, so the repository already holds a subscription with a yearly plan when the page
 * opens. The test starts SubscriptionActivity, waits for its yearly button, builds YearlyActivity
 * from the intent that click fires, and then taps Compose buttons by their visible text. tap finds
 * its node through shownFragments and clickable, and every wait goes through waitFor, which pumps
 * the main looper between polls. Each activity started is kept in controllers so tearDown can take
 * it down.
 */
package eu.ralnovik.android.yearly

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.SubscriptionActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import testing.updateMeStored

/**
 * From the subscription page, the yearly button opens YearlyActivity; its offer, then its recap's
 * button, subscribe the member to the yearly plan (Subscription_ChangePlan with the yearly plan's id).
 */
@RunWith(RobolectricTestRunner::class)
class YearlyPlanJobTest {
    private val server = MockWebServer()
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Holds the request bodies of changePlan calls. The list is written on the server's dispatch
     * thread and read on the test thread, so both sides lock on it.
     */
    private val changes = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        // Runs what the activities posted on the main looper while shutting down, before the
        // server is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    @Test
    fun theYearlyButtonLeadsToThePlanChange() {
        // The same subscription text is used in both answers, so the changePlan reply and the me
        // reply agree.
        val subscription = """{"id":"s1","ownerId":"p1","status":"ACTIVE","plan":{"id":"monthly","name":"Kard","price":{"value":9.99}},
            "yearlyPlan":{"id":"yearly","name":"Kard","price":{"value":99.0},"yearlyDiscount":20}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Any query text containing changePlan counts as the plan change. Every other
                // request, whatever its query, gets the me answer with the same subscription.
                if ("changePlan" in body.getString("query")) {
                    synchronized(changes) { changes += body }
                    return MockResponse().setBody("""{"data":{"changePlan":{"errors":[],"subscription":$subscription}}}""")
                }
                return MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT","subscription":$subscription}}}""")
            }
        }
        server.start(8765)
        // The seeded member matches the server's me answer: same id, owner, status and plan ids.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, subscription = Subscription(
            ownerId = "p1", status = Subscription.SubscriptionStatus.ACTIVE, plan = Plan(id = "monthly", name = "Kard"),
            yearlyPlan = Plan(id = "yearly", price = Money(99.0)),
        )))

        val page = start(SubscriptionActivity::class.java, SubscriptionActivity.SubscriptionLauncher.createIntent(RuntimeEnvironment.getApplication()))
        // Waiting for a click listener as well as visibility means the button has been wired, not
        // only shown.
        waitFor { page.binding.kbuttonYearly.visibility == View.VISIBLE && page.binding.kbuttonYearly.hasOnClickListeners() }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        page.binding.kbuttonYearly.performClick()
        // Robolectric only records the started intent, so start builds YearlyActivity from it and
        // runs its lifecycle.
        val yearly = start(YearlyActivity::class.java, shadowOf(page).nextStartedActivity)

        // The two taps run in order, the offer's call to action first and then the recap's button.
        // Each is found anew on whichever fragment is resumed at that moment.
        tap(yearly, yearly.getString(R.string.yearly_intro_cta))
        tap(yearly, yearly.getString(R.string.yearly_plan_recap_button))
        waitFor { synchronized(changes) { changes.isNotEmpty() } }

        // single() fails unless exactly one changePlan request arrived, and its variables must
        // carry the yearly plan's id.
        assertEquals("yearly", synchronized(changes) { changes.single() }.getJSONObject("variables").getString("planId"))
    }

    private fun <T : FragmentActivity> start(type: Class<T>, intent: android.content.Intent): T {
        val controller = Robolectric.buildActivity(type, intent)
        controllers += controller
        // The theme is set before setup, because setup runs onCreate, where the views are inflated
        // with the activity's theme.
        controller.get().setTheme(R.style.AppTheme_Light)
        return controller.setup().get()
    }

    /** Waits for the shown Compose page's clickable node holding [text], then taps it. */
    private fun tap(activity: FragmentActivity, text: String) {
        var button: SemanticsNode? = null
        // Looks in each resumed fragment whose view is a ComposeView, casting its first child to
        // ViewRootForTest to reach the semantics tree. The closure assigns button and returns
        // whether a node was found, so waitFor stops as soon as one is.
        waitFor { button = shownFragments(activity).firstNotNullOfOrNull { fragment ->
            ((fragment.view as? androidx.compose.ui.platform.ComposeView)?.getChildAt(0) as? ViewRootForTest)
                ?.let { clickable(it.semanticsOwner.unmergedRootSemanticsNode, text) }
        }; button != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The click is made by calling the node's OnClick action directly rather than through a
        // touch event.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun shownFragments(activity: FragmentActivity): List<Fragment> {
        // Lists each fragment before its child fragments, depth first, so fragments inside sheets
        // or containers are included.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // Only resumed fragments are kept, so a screen left behind another one is not searched.
        return all(activity.supportFragmentManager.fragments).filter { it.isResumed }
    }

    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        // Prunes early: a subtree whose texts do not include text cannot hold the target.
        if (text !in texts(node)) return null
        // Children are tried first, so the deepest clickable node over the text wins, and a node
        // returns itself only when no child matches and it has OnClick. Example: for a clickable
        // row holding a Text node, the Text has no OnClick and no children so it gives null, and
        // the row is returned.
        return node.children.firstNotNullOfOrNull { clickable(it, text) } ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for at most ten seconds and then returns without failing, leaving the caller's
        // later assertion or !! to report the timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round moves the main looper's clock 20 ms on and runs what falls due. It then
            // sleeps 10 ms of real time so the server and network threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
