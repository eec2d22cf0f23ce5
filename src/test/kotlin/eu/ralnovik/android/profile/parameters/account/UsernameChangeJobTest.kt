/*
 * Drives ProfileActivity end to end against a MockWebServer on the fixed port 8765. The dispatcher
 * answers every request: it records bodies whose GraphQL query names Me_UpdateUsername and returns
 * one fixed user for all others. The test stores a token and loads that user through the
 * Koin-provided MeRepository2 before the activity starts. It then taps Compose rows found by their
 * text (through tap, composeRoots and clickable), types into the edit sheet's field and clicks
 * validate. Finally it tears the screen down and checks the recorded variables. waitFor pumps the
 * main looper between every step.
 */
package eu.ralnovik.android.profile.parameters.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.onboarding2.ArticleSearchFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile's "My account" screen, as ProfileActivity opens it: its username row opens the settings edit
 * sheet, whose field sends the new username (Me_UpdateUsername).
 */
@RunWith(RobolectricTestRunner::class)
class UsernameChangeJobTest {
    private val server = MockWebServer()
    /**
     * Written from MockWebServer's dispatcher thread and read from the test thread, so every
     * access goes through synchronized(updates).
     */
    private val updates = mutableListOf<JSONObject>()

    /**
     * Shuts the server down after each test so the fixed port is free again.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theUsernameRowSendsTheNewUsername() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each request body must be JSON with a "query" string, or getString throws inside
                // the dispatcher.
                val body = JSONObject(request.body.readUtf8())
                // A substring match on the operation name, so any query text that contains
                // Me_UpdateUsername counts as an update.
                if ("Me_UpdateUsername" in body.getString("query")) {
                    synchronized(updates) { updates += body }
                    return MockResponse().setBody("""{"data":{"updateUsername":{"errors":[]}}}""")
                }
                // Every other request, the me query included, gets the same user: id t1, username
                // lea, with a bank account.
                return MockResponse().setBody("""{"data":{"me":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea","username":"lea"},"bankAccount":{"id":"ba1"}}}}""")
            }
        }
        server.start(8765)
        // Stored before refreshMe so the refresh runs with a token already present.
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        // The user may be published after refreshMe returns, so the test polls until getMe reports
        // id t1.
        waitFor { me.getMe()?.id == "t1" }
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val activity = controller.get()
        tap(activity, "HEADER TAB PARAMETERS")
        tap(activity, "My account")
        // The row label comes from resources, so the match follows the test's locale.
        tap(activity, activity.getString(R.string.profile_parameters_account_customisation_username))

        // usernameStep searches again on every pass, because the sheet's fragment and its view
        // appear only after the tap is handled.
        waitFor { usernameStep(activity)?.view != null }
        val input = usernameStep(activity)!!.requireView().findViewById<EditText>(R.id.editText)!!
        input.setText("lea_new")
        // The click goes to the validateCircle view nested inside buttonValidate, not to
        // buttonValidate itself.
        usernameStep(activity)!!.requireView().findViewById<View>(R.id.buttonValidate)!!.findViewById<View>(R.id.validateCircle)!!.performClick()
        waitFor { synchronized(updates) { updates.isNotEmpty() } }
        // Destroying the activity and idling for 100 ms lets the main looper finish pending work
        // before the assertion runs.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Expects exactly one update; a second send would make the list two long and fail.
        assertEquals(listOf("lea_new"), synchronized(updates) { updates.map { it.getJSONObject("variables").getString("username") } })
    }

    /** The edit sheet's one-field step. */
    private fun usernameStep(activity: ProfileActivity): ArticleSearchFragment? {
        // Depth-first search: each fragment is returned if it is the step; otherwise its child
        // fragments are searched, and the first match wins.
        fun find(fragments: List<Fragment>): ArticleSearchFragment? =
            fragments.firstNotNullOfOrNull { it as? ArticleSearchFragment ?: find(it.childFragmentManager.fragments) }
        return find(activity.supportFragmentManager.fragments)
    }

    /** Waits for the attached Compose clickable showing [text], then runs its click a second later (safe clicks). */
    private fun tap(activity: ProfileActivity, text: String) {
        var node: SemanticsNode? = null
        // The lambda assigns node on every pass, querying all attached Compose roots each time.
        waitFor { node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { clickable(it.semanticsOwner.unmergedRootSemanticsNode, text) }; node != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Runs the node's OnClick semantics action directly rather than sending a touch event.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * An attached ComposeView with a child yields that child as its test root, measured and laid
     * out first so its semantics reflect the latest composition. Any other ViewGroup is searched
     * child by child.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ComposeView && view.isAttachedToWindow && view.childCount > 0 ->
            listOf((view.getChildAt(0) as ViewRootForTest).also { it.measureAndLayoutForTest() })
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns null unless the subtree shows text. It prefers the deepest clickable descendant
     * whose subtree holds the text, and falls back to the node itself if it has OnClick. For a
     * clickable Row holding Text("My account"), the Text child has no click and no children, so
     * the Row is returned.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickable(it, text) } ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    /**
     * Gives up silently after 30 s; a timeout only shows at a later !! or assertion. Each pass
     * advances the main looper 20 ms and sleeps 10 ms of real time so that background threads can
     * progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
