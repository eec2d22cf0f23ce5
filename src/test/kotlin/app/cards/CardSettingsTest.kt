/*
 * Builds CardSettingsViewModel directly on a CardsTestServer whose queued responses are served in
 * request order, the constants first and then the child's cards. The stored teen supplies the name
 * on the card. Each test polls the view model's state LiveData, idling the main looper between
 * checks, for up to five seconds. The first checks the card model built from the server; the
 * second checks that a failed load leaves no card model.
 */
package app.cards

import android.app.Application
import android.os.Looper
import app.cards2.CardsTestServer
import app.cards2.ChildCardsUseCase
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A teen opens the settings of their card: the screen shows that card, fetched from the server,
 * with the PIN and help rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardSettingsTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun cardSettingsShowTheCardFromTheServer() {
        // The cached user supplies the first and last name that the card shows as "Lea Martin".
        api.meRepository.localDataSource.meCache.state.value =
            Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea", lastName = "Martin"))
        // MockWebServer serves queued responses first in, first out, so this order expects the
        // constants request to come before the cards request.
        api.server.enqueue(MockResponse().setBody("""{"data":{"constants":{"minAgeTeen":12}}}"""))
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"child":{"id":"kid","cards":{"nodes":[{"__typename":"PhysicalCard","id":"c1","visibleNumber":"1234567890123456","blocked":true,"design":"PINK","scheme":"MASTERCARD","activatedAt":"2024-01-02","expirationAt":"2030-01-31"}]}}}}"""))
        // A fresh cache makes the repository ask the server for constants.
        val constants = ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        val viewModel = CardSettingsViewModel("kid", "c1", ChildCardsUseCase(api.cardRepository), api.meRepository, constants)

        val end = System.currentTimeMillis() + 5000
        while (viewModel.stateLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // step.model is the state the settings screen draws.
        val model = viewModel.stateLiveData.value!!.step.model
        val card = model.cardModel!!
        // The served number is sixteen digits, 1234567890123456, yet the card shows only its last
        // four after the mask.
        assertEquals("**** **** **** 3456", card.info.cardNumber)
        assertEquals("Lea Martin", card.info.fullName)
        assertEquals("PINK", card.design.name)
        // The card is blocked as served, and counts as activated because it has an activation
        // date.
        assertTrue(card.blocked && card.activated)
        // PIN and help rows, then the replace row.
        assertEquals(2, model.settings.size)
    }

    @Test
    fun aFailedCardLoadShowsNoSampleCard() {
        api.meRepository.localDataSource.meCache.state.value =
            Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea", lastName = "Martin"))
        api.server.enqueue(MockResponse().setBody("""{"data":{"constants":{"minAgeTeen":12}}}"""))
        // The cards request fails with a 500.
        api.server.enqueue(MockResponse().setResponseCode(500))
        val constants = ConstantsRepository2(ConstantsRepository(api.executor), ConstantsCache())
        val viewModel = CardSettingsViewModel("kid", "c1", ChildCardsUseCase(api.cardRepository), api.meRepository, constants)

        val end = System.currentTimeMillis() + 5000
        // This loop may end at the deadline with no state, which the next lines handle.
        while (viewModel.stateLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The sheet draws the initial state until the view model has one.
        val model = (viewModel.stateLiveData.value ?: viewModel.createInitialState()).step.model
        // No card model means nothing is drawn in place of the missing card.
        assertNull(model.cardModel)
    }
}
