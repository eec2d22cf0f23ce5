/*
 * Drives the teen home screen's cards tab under Robolectric against a MockWebServer that answers
 * GraphQL operations by name and serves two one-time PIN and PAN URLs. openCards installs the
 * dispatcher, stores a teen with a physical card c1 and a virtual card v1, starts MainActivity,
 * and returns the CardSettingsFragment found anywhere in its fragment tree. Each test then clicks
 * row views or Compose semantics nodes and polls with waitFor, which pumps the main looper until a
 * condition holds or ten seconds pass. The dispatcher records every GraphQL body in asked and
 * keeps each card's blocked flag in blocked, so tests can check which operations were sent and see
 * updates come back. tearDown destroys the activity before it shuts the server down.
 */
package app.cards

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import testing.updateMeStored

/**
 * A teen with a physical and a virtual card, on the cards tab of their home: the PIN row of the
 * physical card's settings asks the passcode and shows the PIN; the virtual card's "view numbers"
 * asks the passcode and shows its numbers; one tap on the freeze switch sends one update; a card
 * the server gives no expiration date still shows in its settings; a soon-expiring virtual card that
 * can no longer be cancelled offers its reorder again; a soon-expiring card's reorder confirmed after
 * a re-creation of the activity still goes on.
 */
@RunWith(RobolectricTestRunner::class)
class CardPageJobsTest {
    private val server = MockWebServer()
    /**
     * Null until openCards builds the activity; tearDown destroys it and the recreation test calls
     * recreate on it.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Each parsed GraphQL body, with an added "operation" key. It is copy-on-write because the
     * dispatcher appends on the server's thread while the test thread filters it.
     */
    private val asked = CopyOnWriteArrayList<JSONObject>()
    /**
     * Holds the blocked flag for each card id: cardJson reads it and Card_UpdateCard writes it.
     * Only c1 and v1 are seeded, so cardJson for any other id prints null for blocked.
     */
    private val blocked = java.util.concurrent.ConcurrentHashMap(mapOf("c1" to false, "v1" to false))
    /**
     * Read both by the served JSON and by the locally stored Card objects, so a test must set it
     * before openCards for the two to agree.
     */
    private var expirationAt: String? = "2099-01-01"

    /**
     * The activity is destroyed first and the looper idled for 100 ms so its teardown callbacks
     * run before the server stops answering.
     */
    @After
    fun tearDown() {
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    /**
     * Id "v1" gives a VirtualCard ending in 7777; any other id gives a PhysicalCard ending in
     * 3456. blocked is read at call time, so a card served after an update carries the new flag. A
     * set date such as 2099-01-01 is quoted, while a null date makes let yield null, which the
     * template prints as a bare JSON null.
     */
    private fun cardJson(id: String) = """{"__typename":"${if (id == "v1") "VirtualCard" else "PhysicalCard"}","id":"$id",
        "name":"LEA MARTIN","blocked":${blocked[id]},"design":"PINK","scheme":"VISA","visibleNumber":"${if (id == "v1") "7777" else "3456"}",
        "activatedAt":"2024-01-02","expirationAt":${expirationAt?.let { "\"$it\"" }}}"""

    /** The teen's cards tab, served by a server that keeps each card's blocked state. */
    private fun openCards(): Pair<MainActivity, CardSettingsFragment> {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The one-time URLs are answered before any JSON parsing: the PIN comes back as
                // plain text and the PAN as a JSON body.
                when (request.path) {
                    "/pin/one-time" -> return MockResponse().setBody("4821")
                    "/pan/one-time" -> return MockResponse().setBody(
                        """{"card_name":"LEA MARTIN","card_pan":"7777666655554444","card_exp_date":"2028-05-31","card_cvc2":"987"}""")
                }
                val body = JSONObject(request.body.readUtf8())
                // Takes the text after the first space up to the first '(' or space. "query
                // Card_GetChildCards($id: ID!)" gives Card_GetChildCards, and "query
                // Constants_GetConstants {" gives Constants_GetConstants through the second
                // substringBefore.
                val operation = body.getString("query").substringAfter(' ').substringBefore('(').substringBefore(' ')
                // An absent variables object becomes an empty one, so the stored body always has
                // one for the tests' lookups.
                val variables = body.optJSONObject("variables") ?: JSONObject()
                // put adds the key to the same object and returns it, so the recorded entry keeps
                // the query, the variables and the operation name.
                asked += body.put("operation", operation)
                // Any operation not listed returns a 500, so an unexpected request shows up as a
                // failure in the app and not as empty data.
                val data = when (operation) {
                    "Signin_SignIn" -> """{"signIn":{"accessToken":"t2","errors":[]}}"""
                    "Card_GetUrlToGetPin" -> """{"urlToGetPin":{"url":"${server.url("/pin/one-time")}"}}"""
                    "Card_GetUrlToGetPan" -> """{"urlToGetPan":{"url":"${server.url("/pan/one-time")}"}}"""
                    "Card_GetChildCards" -> """{"child":{"id":"kid","cards":{"nodes":[${cardJson("c1")},${cardJson("v1")}]}}}"""
                    "Card_UpdateCard" -> variables.getJSONObject("input").let {
                        // The new flag is stored before the reply is built, so both this reply and
                        // every later Card_GetChildCards report it.
                        blocked[it.getString("cardId")] = it.getJSONObject("attributes").getBoolean("blocked")
                        """{"updateCard":{"card":${cardJson(it.getString("cardId"))},"errors":[]}}"""
                    }
                    "Constants_GetConstants" -> """{"constants":{"minAgeTeen":12}}"""
                    else -> return MockResponse().setResponseCode(500)
                }
                // Every handled operation is wrapped in the GraphQL data envelope.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        // Builds the same ids, numbers and dates as cardJson, so the stored user matches what the
        // server returns before the first reload.
        val card = { id: String -> Card(typename = if (id == "v1") Card.Typename.VirtualCard else Card.Typename.PhysicalCard, id = id,
            name = "LEA MARTIN", visibleNumber = if (id == "v1") "7777" else "3456", design = "PINK", scheme = "VISA",
            activatedAt = "2024-01-02", expirationAt = expirationAt) }
        // Seeded through Koin's global repository before the activity starts, so MainActivity
        // opens with a teen who has a bank account and both cards.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "kid", type = Me.UserCategory.TEEN, phoneNumber = "+33611111111",
            profile = Profile(id = "kid", firstName = "Lea"), bankAccount = BankAccount(id = "b1"), cards = Nodes(mutableListOf(card("c1"), card("v1")))))

        val controller = Robolectric.buildActivity(MainActivity::class.java).also { this.controller = it }
        val activity = controller.setup().get()
        activity.selectTab(AppTabTeen.CARDS)
        // Position 1 is the second card, v1, so a bound holder there means both rows are drawn.
        waitFor { row(activity, 1) != null }
        // The rows ignore clicks in their first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The settings fragment may sit inside child fragment managers. find searches them
        // depth-first, and the !! fails the test if the tab never showed it.
        return activity to find(activity.supportFragmentManager)!!
    }

    /**
     * Returns null while the fragment, its view, the list or the holder at that position is
     * missing, so it works as a waitFor condition.
     */
    private fun row(activity: MainActivity, position: Int) = find(activity.supportFragmentManager)?.view
        ?.findViewById<RecyclerView>(R.id.rv_cards)?.findViewHolderForAdapterPosition(position)

    /** The passcode screen the page started is answered with the right code; the page then shows its sheet. */
    private fun givePasscode(activity: MainActivity) {
        // Waits until the page starts an activity for result, takes it, checks that it is the
        // passcode screen, and returns RESULT_OK with no data intent to the requester.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val passcode = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode?.intent?.component?.className)
        shadowOf(activity).receiveResult(passcode.intent, Activity.RESULT_OK, null)
    }

    /**
     * Row 0 is c1. Its settings button opens the sheet tagged OrderCardShortageFragment, whose PIN
     * row is a Compose node found by its title text.
     */
    @Test
    fun thePinRowAsksThePasscodeThenShowsThePin() {
        val (activity, cards) = openCards()
        (row(activity, 0) as CardListAdapter.ChildCardViewHolder).binding.btnSettings.performClick()
        val pinRow = activity.getString(R.string.card_settings_pin_title)
        var node: SemanticsNode? = null
        // The lambda stores the match in node as it checks, so the loop ends as soon as the sheet
        // is composed and the row is clickable.
        waitFor { node = clickableWith(cards.childFragmentManager.findFragmentByTag("OrderCardShortageFragment")?.view, pinRow); node != null }
        // A Compose node has no View to performClick, so its OnClick semantics action is invoked
        // directly.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()

        givePasscode(activity)
        // The PIN "4821" comes from the one-time URL and is drawn in the fragment tagged
        // CardFragment.
        waitFor { "4821" in texts(cards.childFragmentManager.findFragmentByTag("CardFragment")?.view) }
        // The message lists every text drawn, so a failure shows what the fragment held.
        assertTrue(texts(cards.childFragmentManager.findFragmentByTag("CardFragment")?.view).toString(),
            "4821" in texts(cards.childFragmentManager.findFragmentByTag("CardFragment")?.view))
        // single also requires exactly one PIN URL request, and its cardId must be the physical
        // card.
        assertEquals("c1", asked.single { it.getString("operation") == "Card_GetUrlToGetPin" }.getJSONObject("variables").getString("cardId"))
    }

    @Test
    fun theVirtualCardsViewNumbersButtonShowsItsNumbers() {
        // Row 1 is the virtual card v1. Its view-numbers button goes straight to the passcode,
        // with no settings sheet.
        val (activity, cards) = openCards()
        (row(activity, 1) as CardListAdapter.VirtualCardViewHolder).binding.btnViewCode.performClick()

        givePasscode(activity)
        // The served number 7777666655554444 is expected grouped in fours, and the CVC 987 is
        // shown as it is.
        waitFor { "7777 6666 5555 4444" in texts(cards.childFragmentManager.findFragmentByTag("CardFragment")?.view) }
        assertTrue("987" in texts(cards.childFragmentManager.findFragmentByTag("CardFragment")?.view))
        // single requires exactly one PAN URL request, made for v1.
        assertEquals("v1", asked.single { it.getString("operation") == "Card_GetUrlToGetPan" }.getJSONObject("variables").getString("cardId"))
    }

    @Test
    fun oneFreezeTapSendsOneUpdateAndTheSwitchStaysOn() {
        // The tap toggles c1 to blocked; the wait below ends only once the stored user reports c1
        // blocked after the cards are read again.
        val (activity, _) = openCards()
        (row(activity, 0) as CardListAdapter.ChildCardViewHolder).binding.switchFreezeCard.binding.switchKswitch.performClick()
        // The update's answer read, the cards read again after it are stored (blocked): the page redraws from them.
        waitFor { GlobalContext.get().get<MeRepository2>().getMe()?.cards?.nodes?.single { it.id == "c1" }?.blocked == true }
        // The page reloads the cards after the change; give any further request time to come.
        repeat(150) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }

        // Each update's input is turned back into text, so the comparison covers its key order as
        // well as its values.
        val updates = asked.filter { it.getString("operation") == "Card_UpdateCard" }.map { it.getJSONObject("variables").getJSONObject("input").toString() }
        assertEquals(listOf("""{"cardId":"c1","attributes":{"blocked":true}}"""), updates)
        // The switch stays checked after the reload because the server now serves c1 as blocked.
        assertTrue((row(activity, 0) as CardListAdapter.ChildCardViewHolder).binding.switchFreezeCard.isChecked)
        // Neither card expires: neither shows the reorder button.
        assertEquals(listOf(false, false), listOf(0, 1).map { row(activity, it)!!.itemView.findViewById<android.view.View>(R.id.kbutton_expiration_reorder)!!.isShown })
    }

    @Test
    fun aCardWithoutExpirationDateStillShowsInItsSettings() {
        // Set before openCards, so both the served cards and the stored ones have no expiration
        // date.
        expirationAt = null
        val (activity, cards) = openCards()
        (row(activity, 0) as CardListAdapter.ChildCardViewHolder).binding.btnSettings.performClick()
        val settings = { texts(cards.childFragmentManager.findFragmentByTag("OrderCardShortageFragment")?.view) }
        // Only the last four digits, 3456, appear after the mask.
        waitFor { "**** **** **** 3456" in settings() }
        assertTrue(settings().toString(), "**** **** **** 3456" in settings() && activity.getString(R.string.card_settings_pin_title) in settings())
    }

    @Test
    fun aSoonExpiringVirtualCardNoLongerCancellableShowsItsReorderMessageAndButton() {
        // The cards are then changed through the stored user alone, with no server request, and
        // the row redraws from it.
        val (activity, _) = openCards()
        val repository = GlobalContext.get().get<MeRepository2>()
        // Copies the stored user with only v1 marked soon expired and cancellable as given; every
        // other card is kept unchanged.
        val soonExpiring = { cancellable: Boolean -> repository.getMe()!!.let { me -> me.copy(cards = Nodes(me.cards!!.nodes
            .map { if (it.id == "v1") it.copy(isSoonExpired = true, isCancellable = cancellable) else it }.toMutableList())) } }
        // Returns false when the row or view is missing; isShown also needs every ancestor to be
        // visible.
        val shown = { id: Int -> row(activity, 1)?.itemView?.findViewById<android.view.View>(id)?.isShown == true }
        // The old virtual card can be cancelled: its row offers that, and no reorder.
        repository.updateMeStored(soonExpiring(true))
        // The cancel button appearing shows the row has redrawn from the first stored change.
        waitFor { shown(R.id.kbutton_virtual_card_cancel) }
        assertEquals(listOf(false, false), listOf(R.id.tv_expiration_status_subtitle, R.id.kbutton_expiration_reorder).map(shown))
        // It can no longer be cancelled: the same row, drawn again, offers to reorder it.
        repository.updateMeStored(soonExpiring(false))
        // The cancel button disappearing shows the second change has been drawn.
        waitFor { !shown(R.id.kbutton_virtual_card_cancel) }
        assertEquals(listOf(true, true), listOf(R.id.tv_expiration_status_subtitle, R.id.kbutton_expiration_reorder).map(shown))
    }

    @Test
    fun theSoonExpiringCardsReorderConfirmedAfterARecreationGoesOn() {
        // c1 is then marked soon expired and the user is given a KYC that can start, from which
        // the reorder below opens the KYC sheet.
        val (activity, cards) = openCards()
        val repository = GlobalContext.get().get<MeRepository2>()
        repository.updateMeStored(repository.getMe()!!.let { me -> me.copy(kyc = Kyc(canStart = true), cards = Nodes(me.cards!!.nodes
            .map { if (it.id == "c1") it.copy(isSoonExpired = true) else it }.toMutableList())) })
        val reorder = { row(activity, 0)?.itemView?.findViewById<android.view.View>(R.id.kbutton_expiration_reorder) }
        waitFor { reorder()?.isShown == true }
        // The redrawn row debounces clicks again, so the clock is moved past that window before
        // the tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        reorder()!!.performClick()
        // Returns the positive button of the AlertDialog held by the DialogFragment with that tag,
        // or null while that dialog is not there yet.
        val confirm = { manager: FragmentManager, tag: String ->
            ((manager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) }
        // The reorder first asks for confirmation in the "imgdlg" dialog; confirming it opens
        // ReorderNotDeliverCardDialog.
        waitFor { confirm(cards.childFragmentManager, "imgdlg") != null }
        confirm(cards.childFragmentManager, "imgdlg")!!.performClick()
        waitFor { confirm(cards.childFragmentManager, "ReorderNotDeliverCardDialog") != null }

        // The confirmation is shown when the activity is re-created (a rotation): its confirm still orders the card.
        val again = find(controller!!.recreate().get().supportFragmentManager)!!
        // recreate builds a new activity and fragment, so the restored dialog is looked up in the
        // new fragment's child manager.
        waitFor { confirm(again.childFragmentManager, "ReorderNotDeliverCardDialog") != null }
        confirm(again.childFragmentManager, "ReorderNotDeliverCardDialog")!!.performClick()
        // The card is ordered through the KYC check, whose sheet opens.
        waitFor { again.childFragmentManager.fragments.any { it is LegacyBottomSheetFragment } }
        // The message lists the child fragments, so a failure shows what opened instead.
        assertTrue(again.childFragmentManager.fragments.toString(), again.childFragmentManager.fragments.any { it is LegacyBottomSheetFragment })
    }

    /**
     * Depth-first over each fragment and its children; it returns the first CardSettingsFragment
     * found at any depth, or null.
     */
    private fun find(manager: FragmentManager): CardSettingsFragment? = manager.fragments.firstNotNullOfOrNull {
        it as? CardSettingsFragment ?: find(it.childFragmentManager)
    }

    /**
     * A ComposeView's first child is its ViewRootForTest. It is measured and laid out first so the
     * semantics reflect pending changes, and the unmerged tree keeps each text in its own node.
     */
    private fun root(view: android.view.View?): SemanticsNode? = ((view as? ComposeView)?.getChildAt(0) as? ViewRootForTest)
        ?.also { it.measureAndLayoutForTest() }?.semanticsOwner?.unmergedRootSemanticsNode

    /**
     * Empty when the view is null or not a composed ComposeView.
     */
    private fun texts(view: android.view.View?): List<String> = root(view)?.let { texts(it) }.orEmpty()

    /**
     * Pre-order: a node's own texts, then those of each child in turn.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** The innermost clickable node whose texts hold [text]. */
    private fun clickableWith(view: android.view.View?, text: String): SemanticsNode? = root(view)?.let { clickableWith(it, text) }

    /**
     * A subtree without the text is skipped. The deepest clickable descendant holding the text
     * wins, then this node if it is clickable, else null. A row holding the title with a clickable
     * child that also holds it returns the child.
     */
    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? {
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    /**
     * Returns quietly at the ten-second deadline, leaving the failure to the caller's assertion or
     * !!. Each turn runs 20 ms of looper time and sleeps 10 ms of real time so the server and
     * background threads can answer.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
