/*
 * Exercises the card use cases and view models one at a time against CardsTestServer, whose queued
 * responses are served in request order. Tests with callbacks on the main thread wait through
 * awaitMain, which idles the main looper until a value appears. Suspending ones run inside
 * runBlocking. Each test then reads the request bodies the server received to check the operation
 * name and variables. The virtual reorder test links two view models through a shared
 * NavigationEvents and catches the dialog from a FeedbackEventBus.
 */
package app.cards2

import android.app.Application
import android.os.Looper
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import almefen.AlmeFenCoroutine
import almefen.ModirumDisableViewModel
import app.address.SpendingLimitViewModel
import app.address.setMonthlyPosLimit
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.reason.LabelReasonUiModel
import app.ui.text.UiText
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualViewModel
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.ModirumRepository
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.data.models.NetworkError
import app.di2.NavigationEvents
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonViewModel
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.cards.CardDeletionLocalDataSource
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The card jobs: lock or unlock a card, show the numbers of a virtual card, pick why a physical or
 * a virtual card is reordered, set the monthly card limit, and turn off 3-D Secure approval.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardJobsTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    /** Runs the main looper until the use case has called back. */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun lockingACardSendsTheUpdateAndReportsSuccess() {
        // The reply carries the card with blocked true and no errors.
        api.server.enqueue(MockResponse().setBody("""{"data":{"updateCard":{"card":{"id":"c1","blocked":true},"errors":[]}}}"""))
        var locked: Boolean? = null
        val useCase = BlockChildCardUseCase(api.meRepository, api.cardRepository, ChildCardsUseCase(api.cardRepository))

        useCase.blockCard(null, "c1", true, onSuccess = { locked = it }, onError = {})

        // onSuccess reports true for the lock.
        assertEquals(true, awaitMain { locked })
        val body = api.sentBody()
        assertTrue(body.getString("query").startsWith("mutation Card_UpdateCard("))
        val input = body.getJSONObject("variables").getJSONObject("input")
        assertEquals("c1", input.getString("cardId"))
        assertEquals(true, input.getJSONObject("attributes").getBoolean("blocked"))
    }

    @Test
    fun aRefusedLockReportsTheError() {
        // A null card with one error message is the refusal; onError is expected to carry that
        // message.
        api.server.enqueue(MockResponse().setBody("""{"data":{"updateCard":{"card":null,"errors":[{"message":"Card closed"}]}}}"""))
        var error: NetworkError? = null
        val useCase = BlockChildCardUseCase(api.meRepository, api.cardRepository, ChildCardsUseCase(api.cardRepository))

        useCase.blockCard(null, "c1", false, onSuccess = {}, onError = { error = it })

        assertEquals("Card closed", awaitMain { error }.message)
    }

    @Test
    fun virtualCardNumbersAreGroupedAndTheExpiryShortened() = runBlocking {
        api.server.enqueue(MockResponse().setBody(
            """{"card_name":"Lea","card_pan":"1234567890123456","card_exp_date":"2027-04-30","card_cvc2":"321"}"""))

        // The URL points at the test server, and the request is checked below as a plain GET.
        val result = VirtualCardPanUseCase(api.cardRepository).fetchFormattedPan("${api.baseUrl}pan/one-time")

        // 1234567890123456 becomes four groups of four, and the date 2027-04-30 becomes 04/27,
        // month then two-digit year.
        assertEquals("1234 5678 9012 3456", result?.data?.card_pan)
        assertEquals("04/27", result?.data?.card_exp_date)
        assertEquals("321", result?.data?.card_cvc2)
        // The request line is "GET <url> HTTP/1.1", hence the trailing space in the prefix.
        assertTrue(api.server.takeRequest().requestLine.startsWith("GET ${api.baseUrl}pan/one-time "))
    }

    @Test
    fun reorderReasonPickerOffersTheReasonsAndOpensTheChosenOne() {
        api.server.enqueue(MockResponse().setBody("""{"data":{"constants":{"minAgeTeen":12}}}"""))
        val constants = ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        // The view model is built for child "kid" and card "c1", which the chosen reason carries
        // into its event.
        val viewModel = VelleVanPhysicalViewModel(api.cardRepository, constants, api.meRepository, "kid", "c1")

        // Waits until the step is the reason screen and takes its model.
        val screen = awaitMain { (viewModel.stateLiveData.value?.step as? VelleVanPhysicalViewModel.Step.Screen)?.model }
        // Lost, stolen and broken; the design reason stays off without its feature flag.
        assertEquals(3, screen.items.size)
        (screen.items[0] as LabelReasonUiModel).onClick!!()
        val event = awaitMain { viewModel.eventLiveData.value?.content }
        // The first item is the lost reason, and its click emits the detail for the same child and
        // card.
        assertEquals(VelleVanPhysicalViewModel.ReasonDetail.ReasonDetailLost("kid", "c1"), event)
    }

    @Test
    fun reorderVirtualPickerOffersFourReasonsAndSendsTheChosenOne() {
        val viewModel = ReorderVirtualPickerViewModel("kid", "v1", api.meRepository, api.cardRepository)

        val screen = awaitMain { (viewModel.stateLiveData.value?.step as? ReorderVirtualPickerViewModel.ReorderVirtualStep.Screen)?.model }
        // Hacked, cancel subscription, block a merchant, other.
        assertEquals(4, screen.items.size)
        (screen.items[3] as LabelReasonUiModel).onClick!!()
        val event = awaitMain { viewModel.eventLiveData.value?.content }
        // The fourth item is "other", and its click emits OtherReason for v1.
        assertEquals(ReorderVirtualPickerViewModel.ReorderReason.OtherReason("kid", "v1"), event)
    }

    @Test
    fun aParentWhoseTeenCannotPayTheVirtualReorderSeesTheNameAndFeeAndGoesOn() {
        // The reorder fee is 2.5 EUR.
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"constants":{"reorderVirtualCardFees":{"generic":{"value":2.5,"currency":{"isoCode":"EUR"}}}}}}"""
        ))
        val constants = ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        // The constants are fetched before the view model is built, so its fee is already
        // available.
        runBlocking { constants.fetchConstants(true) }
        val teen = Me(id = "kid", profile = Profile(firstName = "Léa"))
        // The teen in the family has no balance and is named Léa, whose name the message shows.
        api.meRepository.familyEvents.tryEmit(Family(listOf(Memberships(teen, type = Me.UserCategory.TEEN))))
        val viewModel = VelleVanVirtualViewModel(constants, api.meRepository, "kid")

        val model = awaitMain { (viewModel.stateLiveData.value as? VelleVanVirtualViewModel.VelleVanVirtualState.Data)?.uiModel }
        // The first argument is the teen's name and the second the formatted fee. The regex
        // accepts 2.50 or 2,50 because the decimal separator depends on the locale.
        val args = (model.content as UiText.ResourceText).args
        assertEquals(UiText.ResourceText.TextArg.DynamicStringArg("Léa"), args[0])
        assertTrue((args[1] as UiText.ResourceText.TextArg.DynamicStringArg).value.contains(Regex("2[.,]50")))
        model.firstButtonUiModel!!.onClick!!()
        // The first button's Continue event names the teen.
        assertEquals(VelleVanVirtualViewModel.VelleVanVirtualAction.Continue("kid"), awaitMain { viewModel.eventLiveData.value?.content })
    }

    @Test
    fun settingTheMonthlyCardLimitSendsItAndReportsSuccess() {
        val limits = SpendingLimitRepository(api.executor)
        // The limits already set and the spendings so far: none, so the legal 150 is shown.
        repeat(2) { api.server.enqueue(MockResponse().setBody("""{"data":{"child":null}}""")) }
        // Building the view model sends the two reads, both answered with a null child.
        val viewModel = SpendingLimitViewModel(api.meRepository, limits)
        val info = awaitMain { viewModel.stateLiveData.value?.step as? SpendingLimitViewModel.Step.InfoStep }
        // With no limit set, the shown value is the legal 150.
        assertEquals("150", info.customLimit)
        // Both read requests are taken off the server first, so the next body read is the
        // mutation.
        repeat(2) { api.server.takeRequest() }

        // An empty data object is enough for the view model to report success.
        api.server.enqueue(MockResponse().setBody("""{"data":{}}"""))
        // The limit of 80 is sent as an amount value of 80.0, for POS payments each month.
        runBlocking { viewModel.setMonthlyPosLimit(80) }

        assertTrue(viewModel.stateLiveData.value?.step is SpendingLimitViewModel.Step.SuccessStep)
        val body = api.sentBody()
        assertTrue(body.getString("query").startsWith("mutation Transaction_SetLimit("))
        val variables = body.getJSONObject("variables")
        assertEquals("POS", variables.getString("transactionType"))
        assertEquals("MONTHLY", variables.getString("recurrence"))
        assertEquals(80.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
    }

    @Test
    fun turningOff3dsWhenItIsAlreadyOffShowsItAsDone() = runBlocking {
        // The MODIRUM_ALREADY_DISABLED error code is expected to show a success dialog and not an
        // error.
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"almeFenTemporarily":{"errors":[{"message":"Already","extensions":{"code":"MODIRUM_ALREADY_DISABLED"}}]}}}"""))
        val feedback = FeedbackEventBus()
        val viewModel = ModirumDisableViewModel(api.meRepository, ModirumRepository(api.executor), feedback, CustomerServiceFacade(), "kid")
        // UNDISPATCHED subscribes to the events before the call below runs, so the dialog cannot
        // be emitted before anyone collects it on runBlocking's single thread.
        val shown = async(start = CoroutineStart.UNDISPATCHED) { feedback.events.first() }

        AlmeFenCoroutine(viewModel, isParent = true)()

        // The cast fails the test if the dialog is of another kind.
        val dialog = shown.await() as DialogContent.SuccessDialog
        assertEquals(UiText.ResourceText(R.string.disable_modirum_error_already_title), dialog.title)
        // Loading ends once the answer has been handled.
        assertEquals(false, viewModel.isLoading.value)
        val body = api.sentBody()
        assertTrue(body.getString("query").startsWith("mutation Modirum_AlmeFenTemporarily("))
        assertEquals("kid", body.getJSONObject("variables").getString("childId"))
    }

    @Test
    fun aTeenWhoCanPayTheFeeReordersTheVirtualCardAndSeesTheSuccessDialog() {
        // Two responses, in request order: the constants with the 2.5 fee, then the replaced card.
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"constants":{"reorderVirtualCardFees":{"generic":{"value":2.5,"currency":{"isoCode":"EUR"}}}}}}"""))
        api.server.enqueue(MockResponse().setBody("""{"data":{"replaceVirtualCard":{"card":{"id":"v2"},"errors":[]}}}"""))
        // A balance of 10.0 covers the 2.5 fee, so the teen can pay it.
        val teen = Me(id = "kid", type = Me.UserCategory.TEEN, globalBalance = Money(10.0), profile = Profile(firstName = "Léa"))
        // The teen is put in the cache and emitted as the current user; the family is emitted as
        // null.
        runBlocking { api.meRepository.localDataSource.meCache.update(teen, true) }
        api.meRepository.meEvents.tryEmit(teen)
        api.meRepository.familyEvents.tryEmit(null)
        val constants = ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        // The same NavigationEvents is given to both view models below. The reorder view model is
        // not kept in a variable; it acts on what the reason screen sends through the flow.
        val flow = NavigationEvents()
        val feedback = FeedbackEventBus()
        var shown: DialogContent? = null
        // With the Unconfined dispatcher, each dialog is stored as soon as the bus emits it.
        CoroutineScope(Dispatchers.Unconfined).launch { feedback.events.collect { shown = it } }
        ReorderVirtualCardViewModel(flow, api.meRepository, constants,
            CardDeletionRepository(CardDeletionLocalDataSource(), ReplaceVirtualCardRemoteDataSource(api.executor)), null, feedback)
        val reason = VelleVanVirtualReasonViewModel("kid", api.meRepository, constants, flow)

        // The blocked-merchant reason screen's Continue reaches the reorder through the flow.
        val screen = awaitMain { (reason.stateLiveData.value as? VelleVanVirtualReasonViewModel.VelleVanVirtualReasonState.Data)?.uiModel }
        // Continue on the reason screen sends the reorder through the shared flow.
        screen.kButtonUiModel!!.onClick!!()

        val dialog = awaitMain { shown } as DialogContent.SuccessDialog
        assertEquals(UiText.ResourceText(R.string.reorder_virtual_card_success_title), dialog.title)
        // The constants request is taken off first, so the next body read is the replace mutation.
        api.server.takeRequest()
        val body = api.sentBody()
        assertTrue(body.getString("query").startsWith("mutation Card_ReplaceVirtualCard("))
        val variables = body.getJSONObject("variables")
        // The reason sent is BLOCK_MERCHANT, from the reason screen's view model.
        assertEquals("BLOCK_MERCHANT", variables.getString("reason"))
    }
}
