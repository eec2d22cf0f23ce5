/*
 * Checks the card list page through two setups. openCardPage seeds the teen with one card and adds
 * CardSettingsFragment directly to a bare activity; it is used for the row, settings and delivery
 * tracking checks, with no server. openCardsTab instead runs MainActivity against a MockWebServer.
 * That server keeps its own mutable card list, answers Card_GetChildCards from it, applies
 * Card_CancelOldVirtualCard, and records every request in asked with its operation name.
 * cancelTheVirtualCard presses a row's Cancel and then the sheet's Continue, and the tests check
 * the requests sent and the resulting list or error dialog.
 */
package app.cards

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.zalvodor.ZalvoDorFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.home.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import testing.GraphDoc
import testing.updateMeStored

/**
 * A teen opens the card page: their activated card is listed with its freeze switch and settings
 * row, and the settings row opens that card's settings sheet; on the cards tab, the Cancel of an old
 * virtual card asks in the card-disabling sheet, whose Continue cancels that card.
 */
@RunWith(RobolectricTestRunner::class)
class CardOptionsTest {
    /**
     * Kept so the teardown can destroy whichever activity the test built; the star type covers
     * both the bare activity and MainActivity.
     */
    private var controller: org.robolectric.android.controller.ActivityController<*>? = null
    private val server = MockWebServer()
    /**
     * Every request body the server received, each with an added "operation" field holding its
     * parsed operation name.
     */
    private val asked = CopyOnWriteArrayList<JSONObject>()

    @After
    fun closeThePage() {
        // Destroys the activity and idles before shutting the server down, so the activity's
        // pending work does not run against a stopped server.
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    /**
     * The default card is activated; tests derive variants from it with copy.
     */
    private val physical = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA",
        activatedAt = "2024-01-02")

    /** The teen's card page, its one card listed. */
    private fun openCardPage(card: Card = physical): Pair<CardSettingsFragment, RecyclerView.ViewHolder> {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), cards = Nodes(mutableListOf(card))))
        // Waits until the repository returns the teen, so the fragment finds a stored Me when it
        // starts.
        waitFor { meRepository.getMe() != null }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { this.controller = it }
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = CardSettingsFragment.newInstance("kid")
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has its view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }

        return fragment to list.findViewHolderForAdapterPosition(0)!!
    }

    @Test
    fun theCardPageShowsACardAndOpensItsSettings() {
        val (fragment, row) = openCardPage()
        val holder = row as CardListAdapter.ChildCardViewHolder
        assertTrue(holder.binding.switchFreezeCard.isVisible && holder.binding.btnSettings.isVisible)
        // The holder line is expected in title case, although the card's name field is stored in
        // upper case.
        assertEquals("Lea Martin", holder.binding.layoutCard.textCreditCardHolder.text.toString())

        // The row ignores clicks in the first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        holder.binding.btnSettings.performClick()
        // The settings sheet is expected among the page's child fragments under the tag
        // "OrderCardShortageFragment".
        waitFor { fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") is OrderCardShortageFragment)
    }

    @Test
    fun theVirtualCardsSettingsRowOpensItsSettings() {
        // The same card with the VirtualCard typename, which the adapter binds with
        // VirtualCardViewHolder instead of ChildCardViewHolder.
        val (fragment, holder) = openCardPage(physical.copy(id = "v1", typename = Card.Typename.VirtualCard))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (holder as CardListAdapter.VirtualCardViewHolder).binding.btnSettings.performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") is OrderCardShortageFragment)
    }

    /**
     * The teen's cards tab (their home's card page) with an active physical card and an old virtual card
     * that can be cancelled, from a server that answers [cancel] to Card_CancelOldVirtualCard (dropping
     * the card when it has no errors) and each document with only what it selects.
     */
    private fun openCardsTab(cancel: String): CardSettingsFragment {
        // The server's own card list as JSON nodes. Index 1 is the old virtual card, removed by a
        // successful cancel so that later Card_GetChildCards answers list only the physical card.
        val cards = mutableListOf(
            """{"__typename":"PhysicalCard","id":"c1","name":"LEA MARTIN","blocked":false,"visibleNumber":"3456","activatedAt":"2024-01-02","isMain":true}""",
            """{"__typename":"VirtualCard","id":"v1","name":"LEA MARTIN","blocked":false,"visibleNumber":"7777","activatedAt":"2023-01-02","isCancellable":true}""")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                // The operation name parsed from the query text picks the branch below and is
                // stored with the request.
                val operation = GraphDoc(JSONObject(body).getString("query")).name
                asked += JSONObject(body).put("operation", operation)
                val data = when (operation) {
                    "Card_CancelOldVirtualCard" -> cancel.also { if (JSONObject(it).getJSONObject("cancelOldVirtualCard").getJSONArray("errors").length() == 0) cards.removeAt(1) }
                    "Card_GetChildCards" -> """{"child":{"id":"kid","cards":{"nodes":${cards.joinToString(",", "[", "]")}}}}"""
                    else -> return MockResponse().setResponseCode(500)
                }
                // GraphDoc.answer shapes data to what this request's query selects.
                return MockResponse().setBody(GraphDoc.answer(body, data))
            }
        }
        server.start(8765)
        // The stored Me mirrors the server's list: the physical card marked as main, and the
        // cancellable virtual card v1 ending in 7777.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "kid", type = Me.UserCategory.TEEN, phoneNumber = "+33611111111",
            profile = Profile(id = "kid", firstName = "Lea"), bankAccount = BankAccount(id = "b1"), cards = Nodes(mutableListOf(physical.copy(isMain = true),
                physical.copy(id = "v1", typename = Card.Typename.VirtualCard, visibleNumber = "7777", activatedAt = "2023-01-02", isCancellable = true)))))
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        activity.selectTab(AppTabTeen.CARDS)
        // Waits for position 1, so both rows are bound before a test taps the second one.
        waitFor { cardsPage(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.rv_cards)?.findViewHolderForAdapterPosition(1) != null }
        return cardsPage(activity.supportFragmentManager)!!
    }

    private fun cardsPage(manager: FragmentManager): CardSettingsFragment? = manager.fragments.firstNotNullOfOrNull {
        // Searches depth first through each fragment's child fragment manager and returns the
        // first CardSettingsFragment, or null.
        it as? CardSettingsFragment ?: cardsPage(it.childFragmentManager)
    }

    /** The old virtual card's Cancel opens the card-disabling sheet, whose Continue (returned) is pressed. */
    private fun cancelTheVirtualCard(page: CardSettingsFragment): KButton {
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        // The rows ignore clicks in their first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (list.findViewHolderForAdapterPosition(1) as CardListAdapter.VirtualCardViewHolder).binding.kbuttonVirtualCardCancel.performClick()
        // The disabling sheet is added to the page's child fragments under the tag "tag"; waiting
        // for its view lets the button lookup below succeed.
        waitFor { page.childFragmentManager.findFragmentByTag("tag")?.view != null }
        val sheet = page.childFragmentManager.findFragmentByTag("tag") as ZalvoDorFragment
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Clicks Continue and returns the button, so the caller can check its label.
        return sheet.requireView().findViewById<KButton>(R.id.kbutton_continue)!!.also { it.performClick() }
    }

    /** Cancelling an old virtual card asks in the card-disabling sheet; its Continue cancels that card and the list drops it. */
    @Test
    fun cancellingAnOldVirtualCardAsksInTheDisablingSheetThenCancelsIt() {
        val page = openCardsTab("""{"cancelOldVirtualCard":{"errors":[]}}""")
        val continueButton = cancelTheVirtualCard(page)
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        // The server has dropped v1; the wait ends when the page's list also shows one row, or
        // after 5 seconds.
        waitFor { list.adapter?.itemCount == 1 }

        // Exactly one cancel request was sent, and it named v1.
        assertEquals(listOf("v1"), asked.filter { it.getString("operation") == "Card_CancelOldVirtualCard" }.map { it.getJSONObject("variables").getString("cardId") })
        assertEquals(1, list.adapter?.itemCount)
        // The remaining row is bound as the physical card's holder type.
        assertTrue(list.findViewHolderForAdapterPosition(0) is CardListAdapter.ChildCardViewHolder)
        assertEquals(page.getString(R.string.card_disable_continue), continueButton.text.toString())
    }

    /** A refused cancel shows the server's message and keeps the card. */
    @Test
    fun aRefusedCancelShowsItsMessage() {
        val page = openCardsTab("""{"cancelOldVirtualCard":{"errors":[{"message":"refused","extensions":{"code":"UNPROCESSABLE",
            "problems":[{"explanation":"This card can still be used"}]},"path":["cancelOldVirtualCard"]}]}}""")
        cancelTheVirtualCard(page)
        // Waits until the error dialog's message text has been filled in.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage)?.text?.isNotEmpty() == true }

        // The dialog shows the explanation from the error's problems, not its top-level message
        // "refused".
        assertEquals("This card can still be used", ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage)?.text.toString())
        // Both rows remain, because the server kept its list unchanged.
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!.adapter?.itemCount)
    }

    /** A card still on its way shows its tracking in the row: the title, the steps, the order date. */
    @Test
    fun aCardInDeliveryShowsItsTracking() {
        // With no activatedAt and an order date plus estimated crafting and delivery dates, the
        // card is one not yet activated.
        val (fragment, row) = openCardPage(physical.copy(activatedAt = null, orderedAt = "2024-01-02",
            estimatedCraftingDate = "2024-01-05", estimatedDeliveryDate = "2099-01-10"))
        val tracking = (row as CardListAdapter.ChildCardViewHolder).binding.composeViewDeliveryStatus
        val texts = mutableListOf<String>()
        // Refills texts from the tracking ComposeView's semantics tree each time it is called, so
        // waitFor can poll it.
        fun read() = texts.apply { clear(); (tracking.getChildAt(0) as? ViewRootForTest)?.let { collectTexts(it.semanticsOwner.unmergedRootSemanticsNode, this) } }
        waitFor { fragment.getString(R.string.card_delivery_display_steps_delivered) in read() }

        // The delivery date 2099-01-10 is expected as "10 January" inside the
        // card_delivery_display_title_before string.
        assertTrue(texts.toString(), fragment.getString(R.string.card_delivery_display_title_before, "10 January") in texts)
        assertTrue(texts.toString(), fragment.getString(R.string.card_delivery_display_steps_ordered) in texts)
        // The order date 2024-01-02 is expected day first, as "02/01/2024".
        assertTrue(texts.toString(), "02/01/2024" in texts)
        assertTrue(texts.toString(), fragment.getString(R.string.card_delivery_display_steps_sent) in texts)
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }

    /**
     * Polls done with 20 ms of main-looper time and a 10 ms sleep per round, returning silently
     * after 5 seconds so the following assertions report any failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
