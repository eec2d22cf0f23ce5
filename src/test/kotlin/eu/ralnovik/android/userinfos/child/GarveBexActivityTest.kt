/*
 * Drives the child-information screen end to end under Robolectric, with a MockWebServer on port
 * 8765 answering the API and Koin's global container supplying the app's repositories. Each test
 * installs a dispatcher, starts the server, stores a token, forces a refresh of the user and waits
 * for the child's membership. Only then does it build GarveBexActivity for kid1, so that
 * membership exists before the screen is created. The first test walks recap, passcode result,
 * edit form and code step, then checks the variables the server recorded; the second checks only
 * the recap's placeholder for a missing number. awaitMain is the shared wait for every step.
 */
package eu.ralnovik.android.userinfos.child

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import app.garvebex.recap.GarveBexRecapCellUiModel
import app.preferences.PreferencesStore
import app.preferences.token
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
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
 * A parent opens a child's information (as the child page does): the recap shows the child's phone
 * number from the API (a local server at the configured URL); after the passcode check, the new
 * number typed in the edit step is sent to the server for the child, and the code step follows.
 */
@RunWith(RobolectricTestRunner::class)
class GarveBexActivityTest {
    /**
     * One server per test instance; it is started inside each test, after its dispatcher is set,
     * and shut down in tearDown.
     */
    private val server = MockWebServer()
    /**
     * Request bodies keyed by operation name. The dispatcher writes them on the server's thread
     * and the test reads them on its own, so both sides lock on the map. A repeated operation
     * overwrites its earlier entry.
     */
    private val sent = mutableMapOf<String, JSONObject>()

    /**
     * Frees port 8765, because every test binds that same fixed port and a server left running
     * would make the next start fail.
     */
    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to 10 s. Each round runs 20 ms of main-looper work and then sleeps 10 ms, so
     * work on other threads, such as the network calls, can finish and post back.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        // 10000 ms deadline, measured on the wall clock rather than the looper's clock.
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Calls the lookup one last time. If it is still null after the deadline, the !! fails the
        // test with a NullPointerException rather than an assertion message.
        return result()!!
    }

    /** The fragment's own view model (its `by viewModel` delegate), or null for another fragment. */
    private inline fun <reified T : ViewModel> Fragment?.screenViewModel(): T? =
        this?.javaClass?.declaredFields?.firstOrNull { it.name == "viewModel\$delegate" }
            ?.let { it.isAccessible = true; (it.get(this) as Lazy<*>).value as? T }

    /**
     * The phone shown comes from the family answer, and the mutation must carry the new number,
     * the passcode returned by PasscodeActivity and the child's id.
     */
    @Test
    fun aParentChangesAChildsPhoneNumber() {
        // Answers by operation name: the family list, the phone-change mutation, and a bare parent
        // for anything else. Every body is recorded before it is answered.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Reads the body once, since it is a buffer that readUtf8 consumes.
                val body = JSONObject(request.body.readUtf8())
                // Takes the word after the first space and drops any argument list. For example,
                // "mutation Me_ChangePhoneNumber($p: String)" becomes "Me_ChangePhoneNumber($p:"
                // after the two space cuts, then "Me_ChangePhoneNumber" after the cut at '('.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                val data = when (name) {
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","phoneNumber":"+33612345678","profile":{"firstName":"Lea"}}}]}}}"""
                    "Me_ChangePhoneNumber" -> """{"changePhoneNumber":{"nextRetryAt":"2026-12-15T12:00:00Z"}}"""
                    else -> """{"me":{"id":"p1","type":"PARENT"}}"""
                }
                // Each answer is wrapped as {"data": …}, the GraphQL response shape; no status or
                // headers are set beyond MockResponse's defaults.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // A fixed port, unlike the details view-model test's random one. The app's own client is
        // used here, so the server must sit where that client sends its requests.
        server.start(8765)
        val koin = GlobalContext.get()
        // A token is stored before any request. Its value is arbitrary, because the dispatcher
        // never looks at headers.
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        // forceUpdate = true makes the repository fetch from the server even if it already holds a
        // user.
        runBlocking { me.refreshMe(forceUpdate = true) }
        // The membership may land after refreshMe returns, so the test waits until a non-parent
        // member, the TEEN kid1, is listed.
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val intent = Intent(RuntimeEnvironment.getApplication(), GarveBexActivity::class.java)
            .putExtra("ARGS_CHILD_ID", "kid1")
        // Takes the activity through create, start and resume so its navigation host attaches and
        // shows the first destination.
        val activity = Robolectric.buildActivity(GarveBexActivity::class.java, intent).create().start().resume().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The first fragment under the nav host is the recap. screenViewModel returns null until
        // the delegate's fragment class matches, so the wait keeps polling.
        val recap = awaitMain { navHost.childFragmentManager.fragments.firstOrNull().screenViewModel<GarveBexRecapViewModel>() }
        // Waits past any loading state for the Data state.
        val data = awaitMain { recap.stateLiveData.value as? GarveBexRecapViewModel.GarveBexRecapState.Data }
        // The phone cell is the third item of the recap; the cast fails the test if the layout
        // order changes.
        val phoneCell = data.uiModel.items[2] as GarveBexRecapCellUiModel
        // The stored "+33612345678" must be shown grouped as "+33 6 12 34 56 78": country code,
        // then the digits in pairs after the leading 6.
        assertEquals("+33 6 12 34 56 78", (phoneCell.title as UiText.DynamicString).value)

        // Editing asks for the passcode first; its result opens the edit step.
        phoneCell.onClick!!.invoke()
        // Peeking leaves the started intent in place for receiveResult below.
        val passcodeIntent = awaitMain { shadowOf(activity).peekNextStartedActivityForResult() }
        assertEquals(PasscodeActivity::class.java.name, passcodeIntent.intent.component?.className)
        // Feeds a RESULT_OK back as if the passcode screen had finished with "1234"; that value
        // must reappear in the mutation's variables.
        shadowOf(activity).receiveResult(passcodeIntent.intent, Activity.RESULT_OK, Intent().putExtra("passcode", "1234"))
        // Returns only once the edit destination is current; takeIf turns any other destination
        // into null so polling continues.
        awaitMain { navHost.navController.currentDestination?.id?.takeIf { it == R.id.destination_infos_child_edit_phone_number } }

        // The edit fragment is the newest one in the nav host, so the wait looks at the last
        // fragment rather than the first.
        val edit = awaitMain { navHost.childFragmentManager.fragments.lastOrNull().screenViewModel<EditPhoneNumberViewModel>() }
        val form = awaitMain { edit.stateLiveData.value as? EditPhoneNumberViewModel.ViewState.Data }
        // Submits the new number as if typed and confirmed.
        form.uiModel.onClickAction("+33698765432")
        // Reaching the code destination means the mutation's answer has been handled.
        awaitMain { navHost.navController.currentDestination?.id?.takeIf { it == R.id.destination_infos_child_otp } }
        // getValue throws if no Me_ChangePhoneNumber request was ever recorded.
        val variables = synchronized(sent) { sent.getValue("Me_ChangePhoneNumber") }.getJSONObject("variables")
        // Joining the three values in one string makes a single failure message show all of them.
        assertEquals("+33698765432 1234 kid1", "${variables.getString("newPhoneNumber")} ${variables.getString("passcode")} ${variables.getString("childId")}")
    }

    /** A child listed without a phone number: the recap opens and its phone cell asks for a number. */
    @Test
    fun aChildWithoutAPhoneNumberIsAskedForOne() {
        // Matches by substring rather than parsing the operation name. Here the TEEN member has no
        // phoneNumber field at all.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.body.readUtf8().contains("Family_GetFamily")) """{"data":{"me":{"id":"p1","family":{"memberships":[
                    {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                    {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}}"""
                else """{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
        }
        // A new test instance has its own server, and tearDown released the port, so the same port
        // can be bound again.
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val me = GlobalContext.get().get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Waits for kid1's membership as the first test does; only the missing phone field
        // differs.
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val intent = Intent(RuntimeEnvironment.getApplication(), GarveBexActivity::class.java).putExtra("ARGS_CHILD_ID", "kid1")
        val activity = Robolectric.buildActivity(GarveBexActivity::class.java, intent).create().start().resume().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val recap = awaitMain { navHost.childFragmentManager.fragments.firstOrNull().screenViewModel<GarveBexRecapViewModel>() }
        val data = awaitMain { recap.stateLiveData.value as? GarveBexRecapViewModel.GarveBexRecapState.Data }
        val phoneCell = data.uiModel.items[2] as GarveBexRecapCellUiModel
        // With no number, the cell title is a string resource instead of a formatted
        // DynamicString, so the cast itself also checks that branch.
        assertEquals(R.string.child_infos_empty_phone_number, (phoneCell.title as UiText.ResourceText).resId)
    }
}
