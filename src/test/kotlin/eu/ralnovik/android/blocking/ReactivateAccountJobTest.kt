/*
 * Drives the cancelled-subscription screen for a primary parent from the reactivate tap to the
 * reactivation screen. A mock server gives every request the same cancelled parent and counts the
 * user fetches. The repository is seeded with that parent, and the screen opens from the intent
 * the splash builds. The test finds the reactivate button in the Compose semantics tree and fires
 * its click. It then answers the top-up request with RESULT_OK and expects both a new user fetch
 * and the success screen. clickable and waitFor do the tree search and the polling between these
 * steps.
 */
package eu.ralnovik.android.blocking

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SplashscreenActivity
import eu.ralnovik.android.topup.teen.ChildTopupActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.updateFamilyStored
import testing.updateMeStored

/**
 * The blocked primary parent's "reactivate" opens the own account's top-up; once the top-up completes,
 * the user is fetched again and the reactivation screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class ReactivateAccountJobTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Main-thread work due within the next 100 ms of simulated time runs first, and only then
        // is the server shut down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    @Test
    fun theCompletedTopupRefreshesTheUserAndShowsTheReactivation() {
        val meRequests = java.util.concurrent.atomic.AtomicInteger()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Reading the body consumes it, so it is read once per request; the count tracks
                // only user fetches, while the answer below is the same for every operation.
                if ("Me_GetMe" in request.body.readUtf8()) meRequests.incrementAndGet()
                // Every operation gets this cancelled primary parent, so a fetch after the top-up
                // still reports CANCELLED; the test relies on the fetch count, not on a change of
                // status.
                return MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT","onboardingDone":true,"subscription":{"status":"CANCELLED"},
                    "family":{"memberships":[{"member":{"id":"p1","type":"PARENT"},"primary":true,"type":"PARENT"}]}}}}""")
            }
        }
        server.start(8765)
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateFamilyStored(Family(memberships = listOf(Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT))))
        val me = Me(id = "p1", type = Me.UserCategory.PARENT, onboardingDone = true, subscription = Subscription(status = Subscription.SubscriptionStatus.CANCELLED))
        meRepository.updateMeStored(me)

        // Opening the screen with the splash's homeIntent for this user starts it the way the app
        // does; setup() drives the activity through create, start and resume.
        val controller = Robolectric.buildActivity(SubscriptionCancelledActivity::class.java, SplashscreenActivity.homeIntent(RuntimeEnvironment.getApplication(), me, null)).setup()
        val activity = controller.get()
        val label = activity.getString(R.string.subscription_cancelled_primary_parent_first_button)
        var button: SemanticsNode? = null
        // Each round reads the semantics tree again from the Compose root; the wait also needs one
        // user fetch, so the screen's first load has already raised the count before the baseline
        // is taken.
        waitFor { button = clickable((activity.findViewById<ComposeView>(R.id.composeView)!!.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, label); button != null && meRequests.get() > 0 }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The semantics OnClick action is invoked directly, without touch dispatch; idling
        // afterwards runs what the click posted to the main thread.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric only records started activities, so the top-up screen never runs; its
        // request is taken from the recorded ones to be answered below.
        val topup = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChildTopupActivity::class.java.name, topup.intent.component!!.className)
        val before = meRequests.get()
        // Delivers RESULT_OK for the top-up intent as if that screen had finished; the wait then
        // needs a user fetch beyond the count taken just before.
        shadowOf(activity).receiveResult(topup.intent, Activity.RESULT_OK, null)
        waitFor { meRequests.get() > before }

        // The next recorded plain activity start must be the reactivation success screen.
        assertEquals(ReactivationSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(meRequests.get() > before)
        controller.pause().stop().destroy()
    }

    /**
     * Returns the deepest node carrying OnClick whose subtree shows the text, or null. Children
     * are tried first, in order, and the node itself only when none of them yields a match.
     * Example: a Button with OnClick holds a Text with the label; the Text has no children and no
     * OnClick, so it gives null and the Button is returned. The unmerged tree keeps that Text as a
     * separate node.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickable(it, text) } ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    /**
     * Polls done for up to 30 s of wall time, advancing the main looper 20 ms of simulated time
     * per round and sleeping 10 ms for network threads. On timeout it returns quietly and the next
     * !! or assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
