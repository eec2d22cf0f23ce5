/*
 * Two tests of the phone number change against a mock JSON server. The teen test goes through
 * ProfileActivity: parameters tab, "My account", account info, then the phone row. After that come
 * the passcode activity's result, a number typed into ArticleSearchFragment, and a code typed into
 * OtpCodeFragment. It expects Me_ChangePhoneNumber then Me_ConfirmPhoneNumber. The parent test
 * hosts SettingsRecapFragment alone in an AppCompatActivity, types into
 * OnboardingDoubleEditFieldFragment, and expects one change request followed by the code step. The
 * server threads record request bodies into a synchronized list that the test reads after tearing
 * the activity down.
 */
package eu.ralnovik.android.profile.parameters.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.ArticleSearchFragment
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.onboarding2.OtpCodeFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KTextInputEditText
import eu.ralnovik.android.onboarding.views.OtpCodeView
import eu.ralnovik.android.profile.ProfileActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.recap.SettingsRecapFragment

/**
 * The phone row of the profile recap ("My account" → account info) asks for the passcode, then its settings
 * sheet sends the new number with that passcode (Me_ChangePhoneNumber) and its code step the code (Me_ConfirmPhoneNumber).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneChangeJobTest {
    /**
     * JUnit makes a new instance per test, so the server and the recorded list start fresh for
     * each test.
     */
    private val server = MockWebServer()
    /**
     * Guarded by synchronized on itself at every access, because dispatch adds to it on server
     * threads.
     */
    private val sent = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun thePhoneRowSendsTheNewNumberThenTheCode() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request body is parsed as JSON with a "query" string; a body without one
                // makes dispatch throw.
                val body = JSONObject(request.body.readUtf8())
                val query = body.getString("query")
                if ("Me_ChangePhoneNumber" in query || "Me_ConfirmPhoneNumber" in query) synchronized(sent) { sent += body }
                // Any query other than the two phone mutations gets a teen with a phone number and
                // a bank account.
                return MockResponse().setBody(
                    when {
                        "Me_ChangePhoneNumber" in query -> """{"data":{"changePhoneNumber":{"nextRetryAt":"2026-12-15T12:00:00Z"}}}"""
                        "Me_ConfirmPhoneNumber" in query -> """{"data":{"confirmPhoneNumber":{"accessToken":"new-token"}}}"""
                        else -> """{"data":{"me":{"id":"t1","type":"TEEN","phoneNumber":"+33611111111","profile":{"firstName":"Lea","lastName":"Martin"},"bankAccount":{"id":"ba1"}}}}"""
                    },
                )
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        // refreshMe returning is not enough; the test waits until the stored user is the served
        // one.
        waitFor { me.getMe()?.id == "t1" }
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val activity = controller.get()
        tap(activity, "HEADER TAB PARAMETERS")
        tap(activity, "My account")
        tap(activity, "Account info user")

        // The teen's rows: first name, last name, birthday, phone, e-mail.
        waitFor { find<SettingsRecapFragment>(activity)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }
        val groups = find<SettingsRecapFragment>(activity)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measuring and laying out at 1080×1920 makes the nested RecyclerView bind its rows. With
        // the order in the comment above, index 3 is the fourth row, the phone.
        val rows = groups.getChildAt(0).findViewById<RecyclerView>(R.id.rvParent)!!.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        // A second of looper time passes so the row click is not ignored as too quick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows.getChildAt(3).performClick()
        val passcode = shadowOf(activity).nextStartedActivityForResult
        // The passcode screen returns "2580", which the change request must carry.
        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, Intent().putExtra("passcode", "2580"))

        waitFor { find<ArticleSearchFragment>(activity)?.view != null }
        // Typed in international form; the assertion expects the request to carry the national
        // form "06 98 76 54 32".
        find<ArticleSearchFragment>(activity)!!.requireView().findViewById<EditText>(R.id.editText)!!.setText("+33 6 98 76 54 32")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The click goes to the validateCircle view inside the validate button.
        find<ArticleSearchFragment>(activity)!!.requireView().findViewById<View>(R.id.buttonValidate)!!.findViewById<View>(R.id.validateCircle)!!.performClick()
        waitFor { find<OtpCodeFragment>(activity)?.view != null }
        // The code step's button must show the common validate text.
        assertEquals(activity.getString(R.string.common_validate), find<OtpCodeFragment>(activity)!!.requireView().findViewById<android.widget.TextView>(R.id.buttonValidate)!!.text.toString())
        // No validate click follows: the wait below expects the confirm request after the six
        // digits are typed.
        find<OtpCodeFragment>(activity)!!.requireView().findViewById<OtpCodeView>(R.id.otpCodeView)!!.binding.editCode.setText("123456")
        waitFor { synchronized(sent) { sent.size == 2 } }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Destructuring takes the first two bodies in arrival order, change then confirm.
        val (change, confirm) = synchronized(sent) { sent.map { it.getJSONObject("variables") } }
        assertEquals("06 98 76 54 32" to "2580", change.getString("newPhoneNumber") to change.getString("passcode"))
        assertEquals("123456", confirm.getString("code"))
    }

    /** A parent's phone row (FlowType.SETTINGS_PHONE_PARENT) opened no step: it had no position SettingsUpdateFragment opens. */
    @Test
    fun aParentsPhoneRowSendsTheNewNumber() {
        // Only the change mutation is recorded; every other query gets a parent user with a bank
        // account.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                if ("Me_ChangePhoneNumber" in body.getString("query")) synchronized(sent) { sent += body }
                return MockResponse().setBody(
                    if ("Me_ChangePhoneNumber" in body.getString("query")) """{"data":{"changePhoneNumber":{"nextRetryAt":"2026-12-15T12:00:00Z"}}}"""
                    else """{"data":{"me":{"id":"p1","type":"PARENT","phoneNumber":"+33622222222","profile":{"firstName":"Anna","lastName":"Morel"},"bankAccount":{"id":"ba1"}}}}"""
                )
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val me = GlobalContext.get().get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        waitFor { me.getMe()?.id == "p1" }
        // The activity is built without setup, so the theme is set before onCreate.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        // commitNow adds the recap fragment at once, without waiting for a looper turn.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsRecapFragment.newInstance()).commitNow()
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0 }

        // The parent's rows: first name, last name, birthday, phone, e-mail.
        val groups = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Same layout step as the teen test; index 3 is the parent's phone row.
        val rows = groups.getChildAt(0).findViewById<RecyclerView>(R.id.rvParent)!!.also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rows.getChildAt(3).performClick()
        val passcode = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, Intent().putExtra("passcode", "2580"))

        // A lambda, so each call searches again and finds the step's current view.
        val step = { all(activity.supportFragmentManager.fragments).firstNotNullOfOrNull { it as? OnboardingDoubleEditFieldFragment }?.view }
        waitFor { step() != null }
        step()!!.findViewById<KTextInputEditText>(R.id.edTop)!!.text = "+33 6 98 76 54 32"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // requireViewById throws if the button is missing, failing the test there.
        step()!!.requireViewById<View>(R.id.buttonValidate).performClick()
        // Waits for both the recorded request and the code step; on timeout waitFor returns and
        // the checks below decide.
        waitFor { synchronized(sent) { sent.isNotEmpty() } && all(activity.supportFragmentManager.fragments).any { it is OtpCodeFragment } }
        // Read before the activity is destroyed, which would remove its fragments.
        val opened = all(activity.supportFragmentManager.fragments).any { it is OtpCodeFragment }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single() throws unless exactly one change request was recorded.
        val change = synchronized(sent) { sent.single().getJSONObject("variables") }
        assertEquals("06 98 76 54 32" to "2580", change.getString("newPhoneNumber") to change.getString("passcode"))
        assertTrue("the code step follows", opened)
    }

    /**
     * Reified, so the cast checks the real fragment type; the first match in pre-order wins.
     */
    private inline fun <reified T : Fragment> find(activity: ProfileActivity): T? = all(activity.supportFragmentManager.fragments).firstNotNullOfOrNull { it as? T }

    /**
     * Each fragment comes before the fragments nested in its child manager.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** Waits for the attached Compose clickable showing [text], then runs its click a second later (safe clicks). */
    private fun tap(activity: ProfileActivity, text: String) {
        var node: SemanticsNode? = null
        // The lambda assigns node as a side effect, so the loop ends holding the found node.
        waitFor { node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { clickable(it.semanticsOwner.unmergedRootSemanticsNode, text) }; node != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The semantics click action is invoked directly, with no touch event.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Only attached ComposeViews with content count; each root is laid out first so its semantics
     * are current.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ComposeView && view.isAttachedToWindow && view.childCount > 0 ->
            listOf((view.getChildAt(0) as ViewRootForTest).also { it.measureAndLayoutForTest() })
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the deepest clickable whose subtree shows text.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        // Prunes subtrees that do not contain the text anywhere.
        if (text !in texts(node)) return null
        // Children are tried first, so a clickable row is chosen over a clickable screen that also
        // contains the text. The node itself counts only when no descendant matches.
        return node.children.firstNotNullOfOrNull { clickable(it, text) } ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    /**
     * Polls for up to 30 000 ms, advancing the looper 20 ms and sleeping 10 ms each turn. It
     * returns without error on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
