/*
 * Drives CardDetailsViewModel for a parent viewing child kid1, using CardsTestServer's server and
 * repositories. openChildCards installs a dispatcher that records every request body and answers
 * Card_GetChildCards with one blocked virtual card. It then stores the parent and family, builds
 * the view model with extras from Koin, refreshes it, and polls until the card list has items.
 * Each test acts on that card's row callbacks and checks the requests sent, the event posted or
 * the dialogs emitted on the FeedbackEventBus. The tests collect the bus on an Unconfined
 * coroutine, so emissions land in their list at once.
 */
package cards

import android.os.Looper
import app.cards.CardListItem
import app.cards2.BlockChildCardUseCase
import app.cards2.CardsRepositoryHolder
import app.cards2.CardsTestServer
import app.cards2.ChildCardsUseCase
import app.cards2.VirtualCardPanUseCase
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import android.app.AlertDialog
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.updateFamilyStored
import testing.updateMeStored

/** A parent opens a child's card details: the cards shown are the ones the server sends for that child. */
@RunWith(RobolectricTestRunner::class)
class CardDetailsViewModelTest {
    /**
     * Holds the server, executor, repositories and app used by every test; tearDown shuts its
     * server down.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    /**
     * Appended on the server's thread under a lock on the list; the await conditions take the same
     * lock.
     */
    private val requests = mutableListOf<String>()
    /**
     * The view model emits its dialogs on this bus, and the tests collect them from it.
     */
    private val feedback = FeedbackEventBus()

    /** A parent's view of child kid1, whose one virtual card v1 (blocked) the server sends; returns the list shown. */
    private fun openChildCards(extra: String = ""): Pair<CardDetailsViewModel, CardDetailsViewModel.UiStep.StepCardList> {
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                synchronized(requests) { requests += body }
                if ("Card_GetChildCards" !in body) return MockResponse().setBody("""{"data":{"constants":{},"updateCard":{}}}""")
                // extra is spliced into the card's JSON right after blocked, so a test can add
                // fields such as expirationAt.
                return MockResponse().setBody("""{"data":{"child":{"id":"kid1","cards":{"nodes":[
                    {"__typename":"VirtualCard","id":"v1","visibleNumber":"4242","blocked":true$extra}]}}}}""")
            }
        }
        // The child appears only as a family membership; her first name is what the list shows as
        // childName.
        val kid = Me(id = "kid1", profile = Profile(firstName = "Léa"))
        api.meRepository.updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT))
        api.meRepository.updateFamilyStored(Family(listOf(Memberships(kid, type = Me.UserCategory.TEEN))))
        // The remaining dependencies come from Koin's global context, and get() throws if it holds
        // no matching definition.
        val koin = GlobalContext.get()
        val childCards = ChildCardsUseCase(api.cardRepository)
        val viewModel = CardDetailsViewModel(
            childCards, BlockChildCardUseCase(api.meRepository, api.cardRepository, childCards),
            VirtualCardPanUseCase(api.cardRepository), CardsRepositoryHolder(api.cardRepository),
            api.meRepository, api.cardRepository, koin.get(), feedback, koin.get(), koin.get(), koin.get(),
            "kid1", ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        )

        // refresh starts the fetch; the await below ends once a StepCardList with at least one
        // item is posted, or after 5 s.
        viewModel.refresh()
        var step: CardDetailsViewModel.UiStep? = null
        await { step = viewModel.stateLiveData.value?.step; !(step as? CardDetailsViewModel.UiStep.StepCardList)?.items.isNullOrEmpty() }
        // If the wait timed out, this cast fails.
        return viewModel to step as CardDetailsViewModel.UiStep.StepCardList
    }

    /**
     * Idles the main looper and sleeps 10 ms per round until done() holds or 5 s pass. It returns
     * silently on timeout, so each caller's assertions catch a failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theChildsCardsComeFromTheServer() {
        val (_, list) = openChildCards()

        // The child id travels in the request's variables as childId.
        assertEquals("kid1", org.json.JSONObject(requests.first { "Card_GetChildCards" in it }).getJSONObject("variables").getString("childId"))
        assertEquals("Léa", list.childName)
        val card = list.items.single() as CardListItem.Virtual
        assertEquals(listOf("v1", "4242", true), listOf(card.cardId, card.cardVisibleNumbers, card.isCardBlocked))
    }

    @Test
    fun theBlockSwitchUnblocksTheCardOnTheServer() {
        val (_, list) = openChildCards()

        // false asks to unblock; the card was sent as blocked.
        list.items.single().let { (it as CardListItem.Virtual).onBlockCardSwitch("v1", false) }
        // The update goes out asynchronously, so the test waits until its body is recorded.
        await { synchronized(requests) { requests.any { "Card_UpdateCard" in it } } }

        val input = org.json.JSONObject(requests.first { "Card_UpdateCard" in it }).getJSONObject("variables").getJSONObject("input")
        assertEquals("v1", input.getString("cardId"))
        // The new state is sent under input.attributes.blocked.
        assertEquals(false, input.getJSONObject("attributes").getBoolean("blocked"))
    }

    @Test
    fun theSettingsRowOpensTheSettingsOfThatCard() {
        val (viewModel, list) = openChildCards()

        (list.items.single() as CardListItem.Virtual).onOpenSettingsClick("v1")
        // The event is posted asynchronously after the click.
        await { viewModel.eventLiveData.value != null }

        val event = viewModel.eventLiveData.value!!.content as CardDetailsViewModel.ChildCardEvent.OpenCardSettings
        assertEquals(listOf("kid1", "v1"), listOf(event.childId, event.cardId))
    }

    @Test
    fun theNumbersRowAsksToAuthenticateBeforeShowingTheNumbers() {
        val (viewModel, list) = openChildCards()

        (list.items.single() as CardListItem.Virtual).onViewNumbersClick("v1")
        (viewModel.stateLiveData.value!!.step as CardDetailsViewModel.UiStep.StepRetry).onClick()
        await { viewModel.eventLiveData.value != null }

        assertEquals(CardDetailsViewModel.ChildCardEvent.DisplayCardNumber("v1"), viewModel.eventLiveData.value!!.content)
    }

    @Test
    fun googlePayOnABlockedCardWarnsInsteadOfOpening() {
        val (_, list) = openChildCards()
        val shown = mutableListOf<DialogContent>()
        // Dispatchers.Unconfined runs the collector at once on the emitting thread, so a dialog is
        // in shown by the time the click returns.
        CoroutineScope(Dispatchers.Unconfined).launch { feedback.events.collect { shown += it } }

        (list.items.single() as CardListItem.Virtual).onActivateGooglePayClick("v1")

        // v1 was sent as blocked, so the click emits exactly one ErrorResources with the
        // blocked-card warning.
        assertEquals(R.string.google_pay_warn_card_blocked, (shown.single() as DialogContent.Message.ErrorResources).resId)
    }

    @Test
    fun deletingAnExpiredVirtualCardAsksFirstThenSendsTheDeletion() {
        // A past expirationAt makes the card's status Expired, which carries the expiration click
        // handler.
        val (_, list) = openChildCards(""","expirationAt":"2020-01-31"""")
        val shown = mutableListOf<DialogContent>()
        CoroutineScope(Dispatchers.Unconfined).launch { feedback.events.collect { shown += it } }

        val expired = (list.items.single() as CardListItem.Virtual).expirationStatus as CardListItem.ExpirationStatus.Expired
        expired.onExpirationStatusClick("v1")
        // The first tap only shows a two-choice dialog; the deletion goes out after button1Action
        // runs.
        val dialog = shown.single() as DialogContent.UiContent.TwoChoice
        // button1Action takes the dialog it belongs to; an AlertDialog built on the app context is
        // passed.
        dialog.button1Action(AlertDialog.Builder(api.app).create())
        await { synchronized(requests) { requests.any { "Card_CancelOldVirtualCard" in it } } }

        // Both the operation and the card id must appear in the same request body.
        assertTrue(synchronized(requests) { requests.any { "Card_CancelOldVirtualCard" in it && "v1" in it } })
    }

    @Test
    fun aRefusedUnblockPutsTheCardBackAndSaysWhy() {
        val (viewModel, list) = openChildCards()
        // The parent who set the family up manages it.
        api.meRepository.updateFamilyStored(Family(listOf(Memberships(Me(id = "p1"), primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "kid1", profile = Profile(firstName = "Léa")), type = Me.UserCategory.TEEN))))
        val shown = mutableListOf<DialogContent>()
        CoroutineScope(Dispatchers.Unconfined).launch { feedback.events.collect { shown += it } }
        // Wraps the current dispatcher: only Card_UpdateCard gets a reply with a null card and an
        // error, and every other request still goes to the first dispatcher and is recorded.
        val server = api.server.dispatcher
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if ("Card_UpdateCard" in request.body.clone().readUtf8())
                    MockResponse().setBody("""{"data":{"updateCard":{"card":null,"errors":[{"message":"Card closed"}]}}}""")
                else server.dispatch(request)
        }

        (list.items.single() as CardListItem.Virtual).onBlockCardSwitch("v1", false)
        // Waits for the error dialog, then idles again so pending main-looper work, such as the
        // state update, runs before the state is read.
        await { shown.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()

        val card = (viewModel.stateLiveData.value!!.step as CardDetailsViewModel.UiStep.StepCardList).items.single() as CardListItem.Virtual
        // The switch asked to unblock, yet after the refusal the card shows as blocked again.
        assertTrue(card.isCardBlocked)
        // The server's error message is shown as sent.
        assertEquals("Card closed", (shown.single() as DialogContent.Message.ErrorRed).message)
    }
}
