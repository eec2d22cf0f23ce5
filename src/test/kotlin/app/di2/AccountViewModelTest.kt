/*
 * Builds AccountViewModel on the repositories of a CardsTestServer. Its dispatcher records the
 * reason variable of each Card_OrderCard mutation and answers every request with the same
 * successful order. Two orders are placed: the first with no reason selected, the second after
 * STOLEN is stored in the card local data source's selection. The recorded reasons must be LOST,
 * then STOLEN.
 */
package app.di2

import android.app.Application
import app.cards2.CardsTestServer
import app.constants.ConstantsRepository
import app.preferences.PreferencesStore
import app.util.InputValidator
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
import java.util.Collections
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Ordering a card from the account screens: the reorder reason chosen on the reason screen goes
 * with the order, and an order placed with none chosen goes as a lost card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {
    @Test
    fun aCardIsOrderedWithTheChosenReasonOrAsLost() = runBlocking {
        val api = CardsTestServer()
        // Synchronized because the dispatcher adds to it on the server's threads while the test
        // reads it at the end.
        val reasons = Collections.synchronizedList(mutableListOf<String>())
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Only the order mutation adds a reason. Any other request gets the same body and
                // records nothing.
                if (body.optString("query").startsWith("mutation Card_OrderCard(")) {
                    reasons += body.getJSONObject("variables").getString("reason")
                }
                return MockResponse().setBody(
                    """{"data":{"orderCard":{"card":{"id":"c1","orderedAt":"2026-12-14"},"errors":[]}}}""")
            }
        }
        val viewModel = AccountViewModel(
            api.meRepository,
            OrderCardUseCase(api.cardRepository),
            CardCustomizationUseCase(api.cardRepository),
            PreferencesStore(api.app),
            InputValidator(ConstantsRepository(api.executor)),
            api.cardRepository,
        )

        val ordered = viewModel.orderCard("PHYSICAL", false)
        // Stored between the two orders, so only the second order carries this reason.
        api.cardRepository.localDataSource.selection.store("STOLEN")
        viewModel.orderCard("PHYSICAL", false)

        assertEquals("c1", ordered.data?.id)
        assertEquals(listOf("LOST", "STOLEN"), reasons.toList())
        api.server.shutdown()
    }
}
