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
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A parent opens a child's card details: the cards shown are the ones the server sends for that child. */
@RunWith(RobolectricTestRunner::class)
class CardDetailsViewModelTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun theChildsCardsComeFromTheServer() {
        val childIds = mutableListOf<String>()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                if ("Card_GetChildCards" !in body) return MockResponse().setBody("""{"data":{"constants":{}}}""")
                childIds += org.json.JSONObject(body).getJSONObject("variables").getString("childId")
                return MockResponse().setBody("""{"data":{"child":{"id":"kid1","cards":{"nodes":[
                    {"__typename":"VirtualCard","id":"v1","visibleNumber":"4242","blocked":true}]}}}}""")
            }
        }
        val kid = Me(id = "kid1", profile = Profile(firstName = "Léa"))
        api.meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        api.meRepository.updateFamily(Family(listOf(Memberships(kid, type = Me.UserCategory.TEEN))))
        val koin = GlobalContext.get()
        val childCards = ChildCardsUseCase(api.cardRepository)
        val viewModel = CardDetailsViewModel(
            childCards, BlockChildCardUseCase(api.meRepository, api.cardRepository, childCards),
            VirtualCardPanUseCase(api.cardRepository), CardsRepositoryHolder(api.cardRepository),
            api.meRepository, api.cardRepository, koin.get(), FeedbackEventBus(), koin.get(), koin.get(), koin.get(),
            "kid1", ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        )

        viewModel.refresh()
        var step: CardDetailsViewModel.UiStep? = null
        val end = System.currentTimeMillis() + 5000
        while ((step as? CardDetailsViewModel.UiStep.StepCardList)?.items.isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            step = viewModel.stateLiveData.value?.step
        }

        val list = step as CardDetailsViewModel.UiStep.StepCardList
        assertEquals("kid1", childIds.first())
        assertEquals("Léa", list.childName)
        val card = list.items.single() as CardListItem.Virtual
        assertEquals(listOf("v1", "4242", true), listOf(card.cardId, card.cardVisibleNumbers, card.isCardBlocked))
    }
}
