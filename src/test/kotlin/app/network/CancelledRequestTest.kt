/*
 * Checks that an edit-phone request left in flight by going back raises no feedback dialog. The
 * dispatcher names each GraphQL operation from its query text, records it, and holds the
 * phone-number mutation on a latch so its answer never comes during the test. The test uses the
 * app's Koin graph for real: it sets a token, loads the family, and collects every
 * FeedbackEventBus event. Then it opens GarveBexActivity, goes from the recap cell through the
 * passcode activity to the edit form, submits a number, waits until the server has the mutation,
 * and presses back. After the activity is destroyed, the list of collected events must be empty.
 */
package app.network

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.garvebex.recap.GarveBexRecapCellUiModel
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.userinfos.child.GarveBexActivity
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A request whose screen closes before the server answers is cancelled, and shows no error: a parent
 * sends a child's new phone number, then goes back before the answer; the child's information page
 * below shows no error message.
 */
@RunWith(RobolectricTestRunner::class)
class CancelledRequestTest {
    /**
     * Started on a fixed port inside the test, not at construction.
     */
    private val server = MockWebServer()
    /**
     * Holds the phone-number mutation inside the dispatcher until `tearDown` counts it down.
     */
    private val answer = CountDownLatch(1)
    /**
     * Written from the server's thread and read from the test thread, so each access is wrapped in
     * `synchronized`.
     */
    private val received = mutableSetOf<String>()

    @After
    fun tearDown() {
        // Frees a dispatcher still blocked in `answer.await` before shutdown, so the test does not
        // wait out the 20-second timeout.
        answer.countDown()
        server.shutdown()
    }

    /**
     * Same polling as elsewhere, with a 10000 ms limit; each round idles the main looper for 20 ms
     * of clock time, so posted and short-delayed work runs. It throws at `!!` if the result is
     * still null at the deadline.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    /**
     * Reads the fragment's own declared field named `viewModel$delegate`, which Kotlin keeps for a
     * delegated property called viewModel, and opens it by reflection. Calling `value` on that
     * Lazy creates the view model if it does not exist yet. The result is null when the fragment
     * is null, has no such field, or holds another type, so `awaitMain` keeps polling.
     */
    private inline fun <reified T : ViewModel> Fragment?.screenViewModel(): T? =
        this?.javaClass?.declaredFields?.firstOrNull { it.name == "viewModel\$delegate" }
            ?.let { it.isAccessible = true; (it.get(this) as Lazy<*>).value as? T }

    @Test
    fun aRequestLeftByGoingBackShowsNoError() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the operation name from the query text. For example, "mutation
                // Me_ChangePhoneNumber($p: String) {" becomes "Me_ChangePhoneNumber($p:" after the
                // two space cuts, and then "Me_ChangePhoneNumber" after the cut at '('.
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Records the name before any wait, so the test can tell the mutation has arrived
                // while its answer is still held.
                synchronized(received) { received += name }
                val data = when (name) {
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","phoneNumber":"+33612345678","profile":{"firstName":"Lea"}}}]}}}"""
                    "Me_ChangePhoneNumber" -> answer.await(20, TimeUnit.SECONDS).let { """{"changePhoneNumber":{"nextRetryAt":"2026-12-15T12:00:00Z"}}""" }
                    else -> """{"me":{"id":"p1","type":"PARENT"}}"""
                }
                // Every operation's data is wrapped in the same `{"data": ...}` envelope.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // Port 8765 is fixed; nothing in this test replaces the app's HTTP client, unlike the
        // proxy setup in the repository tests.
        server.start(8765)
        val koin = GlobalContext.get()
        // A stored token makes the app send its requests as a signed-in user.
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        // Forced refresh, so the family query runs now rather than being served from a cache.
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Waits until the family has loaded and holds at least one non-parent member ("kid1" in
        // the reply).
        awaitMain { me.getNonParentMemberships().firstOrNull() }
        val shown = mutableListOf<DialogContent>()
        // Unconfined runs the collector on whatever thread emits, so `shown` is guarded with
        // `synchronized`; the job is cancelled before the assertion.
        val feedback = CoroutineScope(Dispatchers.Unconfined).launch { koin.get<FeedbackEventBus>().events.collect { synchronized(shown) { shown += it } } }

        // "kid1" must match the teen's id in the family reply so the recap screen finds the child.
        val intent = Intent(RuntimeEnvironment.getApplication(), GarveBexActivity::class.java).putExtra("ARGS_CHILD_ID", "kid1")
        // Driven only up to resume here; it is paused, stopped and destroyed at the end.
        val controller = Robolectric.buildActivity(GarveBexActivity::class.java, intent).create().start().resume()
        val activity = controller.get()
        // The nav host lives in R.id.fragment_container; the later lookups use its child fragment
        // manager.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The first child of the nav host is the recap screen.
        val recap = awaitMain { navHost.childFragmentManager.fragments.firstOrNull().screenViewModel<GarveBexRecapViewModel>() }
        // Waits until the recap state is Data, meaning its cells exist.
        val data = awaitMain { recap.stateLiveData.value as? GarveBexRecapViewModel.GarveBexRecapState.Data }
        (data.uiModel.items[2] as GarveBexRecapCellUiModel).onClick!!.invoke()
        // Tapping the cell starts the passcode activity for a result; this waits until that start
        // has been recorded.
        val passcode = awaitMain { shadowOf(activity).peekNextStartedActivityForResult() }
        // Returns RESULT_OK with passcode "1234" to the recap screen, which then moves on to the
        // edit form.
        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, Intent().putExtra("passcode", "1234"))
        // The newest fragment on the nav stack is the edit-phone screen.
        val edit = awaitMain { navHost.childFragmentManager.fragments.lastOrNull().screenViewModel<EditPhoneNumberViewModel>() }
        val form = awaitMain { edit.stateLiveData.value as? EditPhoneNumberViewModel.ViewState.Data }

        // Submits the new number, which sends Me_ChangePhoneNumber.
        form.uiModel.onClickAction("+33698765432")
        // `takeIf` turns false into null, so polling goes on until the server has recorded the
        // mutation.
        awaitMain { synchronized(received) { received.contains("Me_ChangePhoneNumber").takeIf { it } } }
        // Pressing back while the mutation is still held leaves the request unanswered.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until the nav controller is back on the recap destination.
        awaitMain { navHost.navController.currentDestination?.id?.takeIf { it == R.id.destination_infos_child_recap } }
        // Gives 50 more rounds of main-looper time, so any error raised by the dropped request has
        // time to reach the feedback bus.
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }

        // Stops collecting before teardown, so events from destroying the activity are not
        // counted.
        feedback.cancel()
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // No dialog of any kind may have been emitted while the request was left.
        assertEquals(emptyList<DialogContent>(), synchronized(shown) { shown.toList() })
    }
}
