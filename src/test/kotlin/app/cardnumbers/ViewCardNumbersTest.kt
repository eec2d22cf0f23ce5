/*
 * Drives the real MainActivity under Robolectric against a MockWebServer that plays both the
 * GraphQL API and the one-time card number URL. It checks the path from "view code" through the
 * passcode screen to the card numbers page. tapViewCode installs the dispatcher, seeds the teen in
 * the Koin-provided MeRepository2, opens the cards tab and returns the started passcode intent,
 * and each test then gives that screen a result. The asked and signIns lists record what the
 * server received, so tests can assert on the requests. waitFor, find, read, clickable and collect
 * poll the main looper and walk the fragment and Compose semantics trees.
 */
package app.cardnumbers

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.cards.CardSettingsFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertFalse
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock

/**
 * A teen taps "view code" on their card in the cards tab: the passcode is asked for, and once it is
 * given the card numbers page shows the numbers the server hands out (the one-time URL of
 * Card_GetUrlToGetPan, then the numbers read from it).
 */
@RunWith(RobolectricTestRunner::class)
class ViewCardNumbersTest {
    private val server = MockWebServer()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Destroys the activity and idles briefly, so its pending main-looper work runs before the
        // server it may still be calling shuts down.
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    /**
     * Holds the request bodies of Card_GetUrlToGetPan calls. It is a copy-on-write list because
     * the dispatcher runs on the server's threads while the test thread reads it.
     */
    private val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
    /**
     * Records each sign-in attempt as "passcode phoneNumber" in arrival order, read by
     * onlyTheRightPasscodeShowsTheNumbers.
     */
    private val signIns = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** The teen's cards tab with their activated card, "view code" tapped: the passcode screen it starts. */
    private fun tapViewCode(): Triple<MainActivity, CardSettingsFragment, Intent> {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The one-time URL is matched by its path before the body is read, because that
                // request carries no GraphQL body.
                if (request.path == "/pan/one-time") return MockResponse().setBody(
                    """{"card_name":"LEA MARTIN","card_pan":"1234567890123456","card_exp_date":"2027-04-30","card_cvc2":"321"}""")
                val body = request.body.readUtf8()
                if (body.contains("Signin_SignIn")) return MockResponse().setBody(JSONObject(body).getJSONObject("variables").let {
                    signIns += "${it.getString("passcode")} ${it.getString("phoneNumber")}"
                    // Only passcode 1973 gets an access token; any other passcode gets an errors
                    // entry with a message instead.
                    if (it.getString("passcode") == "1973") """{"data":{"signIn":{"accessToken":"t2","errors":[]}}}""" else """{"data":{"signIn":{"errors":[{"message":"Wrong passcode"}]}}}"""
                })
                // Any other operation fails with 500, so an unexpected request surfaces as an
                // error rather than as made-up data.
                if (!body.contains("Card_GetUrlToGetPan")) return MockResponse().setResponseCode(500)
                asked += body
                // The returned URL points back at this same server, so the app's follow-up request
                // lands in the path branch above.
                return MockResponse().setBody("""{"data":{"urlToGetPan":{"url":"${server.url("/pan/one-time")}"}}}""")
            }
        }
        // The server starts only after its dispatcher is set, so no request reaches it without
        // one.
        server.start(8765)
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "kid", type = Me.UserCategory.TEEN, phoneNumber = "+33611111111", profile = Profile(id = "kid", firstName = "Lea"),
            bankAccount = BankAccount(id = "b1"), cards = Nodes(mutableListOf(Card(id = "c1", name = "LEA MARTIN",
                visibleNumber = "3456", design = "PINK", scheme = "VISA", activatedAt = "2024-01-02")))))
        // Polls until the repository reports the teen, so the activity does not start before the
        // teen is stored.
        waitFor { meRepository.getMe() != null }

        val controller = Robolectric.buildActivity(MainActivity::class.java).also { this.controller = it }
        val activity = controller.setup().get()
        activity.selectTab(AppTabTeen.CARDS)
        // The cards page sits inside tab fragments and binds its rows later, so the test waits for
        // the first row's view holder before using it.
        waitFor { find(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.rv_cards)?.findViewHolderForAdapterPosition(0) != null }
        val cards = find(activity.supportFragmentManager)!!
        val row = cards.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!.findViewHolderForAdapterPosition(0)

        // The row ignores clicks in the first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (row as CardListAdapter.ChildCardViewHolder).binding.btnViewCode.performClick()
        // Waits until the tap has started an activity for result. nextStartedActivityForResult
        // then consumes it, and the assertion checks that it is the passcode screen.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val passcode = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component?.className)
        return Triple(activity, cards, passcode.intent)
    }

    @Test
    fun viewCodeAsksThePasscodeThenShowsTheNumbersFromTheServer() {
        val (activity, cards, passcode) = tapViewCode()
        // Hands the cards page a successful passcode result with null data, as if the screen had
        // finished, without going through the keypad.
        shadowOf(activity).receiveResult(passcode, Activity.RESULT_OK, null)

        val texts = mutableListOf<String>()
        // Polls the Compose texts of the numbers page. The server's 16 digits appear grouped by
        // four, so "1234567890123456" becomes "1234 5678 9012 3456".
        waitFor { "1234 5678 9012 3456" in read(cards, texts) }
        // The server's expiry date 2027-04-30 is expected as month/year "04/27", and the CVC as
        // given.
        assertTrue(texts.toString(), "04/27" in texts && "321" in texts)
        // single() also fails if the one-time URL was requested more than once, and the body must
        // carry the tapped card's id c1.
        assertTrue(asked.single(), asked.single().contains("\"cardId\":\"c1\""))

        // Tapping the number copies it (CardObserver's card branch puts it on the clipboard).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The numbers page is a ComposeView held by the cards page's child fragment manager under
        // the tag "CardFragment".
        val page = cards.childFragmentManager.findFragmentByTag("CardFragment")!!.view as ComposeView
        val number = clickable((page.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, "1234 5678 9012 3456")!!
        // Invokes the node's OnClick semantics action directly instead of dispatching a touch
        // event.
        number.config[SemanticsActions.OnClick].action!!.invoke()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        waitFor { clipboard.primaryClip != null }
        assertEquals("1234 5678 9012 3456", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** A passcode screen left without the code shows no numbers and asks the server for none. */
    @Test
    fun aCancelledPasscodeShowsNoNumbers() {
        val (activity, cards, passcode) = tapViewCode()
        shadowOf(activity).receiveResult(passcode, Activity.RESULT_CANCELED, null)
        // Nothing can be awaited for an absence, so the loop runs 50 rounds of 20 ms of looper
        // time plus a 10 ms sleep. This gives any request or navigation time to happen before the
        // test asserts that none did.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }

        assertEquals(null, cards.childFragmentManager.findFragmentByTag("CardFragment"))
        assertTrue(asked.isEmpty())
    }

    /** The passcode screen it opens refuses a wrong code (Signin_SignIn with the teen's phone) and lets the right one through. */
    @Test
    fun onlyTheRightPasscodeShowsTheNumbers() {
        val (activity, cards, passcode) = tapViewCode()
        // Starts the real PasscodeActivity with the intent the cards page sent, so the extras it
        // received decide how it signs in.
        val screen = Robolectric.buildActivity(PasscodeActivity::class.java, passcode).setup()
        val keypad = screen.get().supportFragmentManager.fragments.filterIsInstance<PasscodeFragment>().single()
        // Four presses of 1 make a complete wrong code. The server refuses it, and the screen
        // stays open showing a snackbar.
        listOf(1, 1, 1, 1).forEach(keypad::onKeyPressed)
        waitFor { screen.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertFalse(screen.get().isFinishing)

        listOf(1, 9, 7, 3).forEach(keypad::onKeyPressed)
        waitFor { screen.get().isFinishing }
        // Both attempts carry the phone number from the seeded Me, in the order they were typed.
        assertEquals(listOf("1111 +33611111111", "1973 +33611111111"), signIns)
        // Forwards the passcode screen's actual result code and intent to the cards page, instead
        // of a hand-made RESULT_OK.
        shadowOf(activity).receiveResult(passcode, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        waitFor { "1234 5678 9012 3456" in read(cards, mutableListOf()) }
        assertTrue(asked.single().contains("\"cardId\":\"c1\""))
        // Takes the standalone passcode screen through the rest of its lifecycle, because tearDown
        // destroys only the MainActivity controller.
        screen.pause().stop().destroy()
    }

    /** The clickable node (a field's row) holding [text]. */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        // Gathers every text under the node first; if text is not among them, no node in this
        // subtree can match and the search stops here.
        val texts = mutableListOf<String>().also { collect(node, it) }
        if (text !in texts) return null
        // Children are searched before the node itself, so the deepest clickable node containing
        // the text wins. For example, a clickable row around a plain text node returns the row.
        return node.children.firstNotNullOfOrNull { clickable(it, text) }
            ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    /**
     * Searches depth first through each fragment's child fragment manager and returns the first
     * CardSettingsFragment found, or null.
     */
    private fun find(manager: FragmentManager): CardSettingsFragment? = manager.fragments.firstNotNullOfOrNull {
        it as? CardSettingsFragment ?: find(it.childFragmentManager)
    }

    /**
     * Clears into and refills it with the numbers page's current texts. Before the page exists it
     * returns the list empty, so polling can start at any time.
     */
    private fun read(cards: Fragment, into: MutableList<String>): List<String> {
        into.clear()
        val page = cards.childFragmentManager.findFragmentByTag("CardFragment")?.view as? ComposeView ?: return into
        (page.getChildAt(0) as? ViewRootForTest)?.let { collect(it.semanticsOwner.unmergedRootSemanticsNode, into) }
        return into
    }

    private fun collect(node: SemanticsNode, into: MutableList<String>) {
        // A node's Text property is a list; each entry is appended, and children follow their
        // parent in tree pre-order.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collect(it, into) }
    }

    /**
     * Alternates checking done with 20 ms of main-looper time and a 10 ms sleep, so work on other
     * threads can post back. After 10 seconds it returns without failing, leaving the next
     * assertion to report the problem.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
