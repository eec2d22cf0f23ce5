/*
 * Each test queues one GraphQL JSON reply on CardsTestServer, builds a delivery view model
 * straight from that server's repositories for child "kid1" and card "c1", then reads the view
 * model's state and event LiveData. The emission on meEvents comes before the first wait.
 * awaitMain drains the main looper until a typed value appears. A callback taken from the rendered
 * UI model then produces the navigation event that is checked last.
 */
package eu.ralnovik.android.card.delivery

import android.app.Application
import android.os.Looper
import app.cards2.CardLookup
import app.cards2.CardsTestServer
import app.ui.text.UiText
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel.NotReceivedEvent
import eu.ralnovik.android.card.delivery.tracking.notreceived.NotReceivedViewModel.NotReceivedState
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel.TrackingProgressEvent
import eu.ralnovik.android.card.delivery.tracking.progress.TrackingProgressViewModel.TrackingProgressState
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The card delivery jobs: following an ordered card on its way, and reordering one that never came. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardDeliveryJobsTest {
    /**
     * JUnit creates a new test-class instance for each test, so every test gets its own server,
     * which is shut down in tearDown.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    /**
     * Runs the main-looper tasks that are due and sleeps 10 ms between polls until result() is
     * non-null or 5 seconds pass; after a timeout the final !! throws.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aShippedCardShowsItsCarrierAndOpensTheTrackingPage() {
        // The card carries tracking info with a carrier, a number and a URL, which the assertions
        // below read back.
        api.server.enqueue(MockResponse().setBody("""{"data":{"child":{"id":"kid1","cards":{"nodes":[
            {"__typename":"PhysicalCard","id":"c1","design":"BLACK","orderDelayed":false,
             "estimatedDeliveryDate":"2099-05-03",
             "trackingInfo":{"number":"TR42","trackingProvider":{"name":"La Poste","phoneNumber":"3631","url":"https://track.example/TR42"}}}
            ]}}}}"""))
        val viewModel = TrackingProgressViewModel(
            CustomerServiceFacade(), api.meRepository, CardLookup(api.cardRepository), "kid1", "c1"
        )

        api.meRepository.meEvents.tryEmit(null)
        // The safe cast gives null for any state other than Data, so the wait keeps going through
        // loading states.
        val model = awaitMain { (viewModel.stateLiveData.value as? TrackingProgressState.Data)?.uiModel }

        val body = api.sentBody()
        // The one request sent must be the child-cards query, with the child id passed in its
        // variables.
        assertTrue(body.getString("query").startsWith("query Card_GetChildCards("))
        assertEquals("kid1", body.getJSONObject("variables").getString("childId"))
        assertEquals(R.string.card_delivery_tracking_progress_title_ongoing, (model.title as UiText.ResourceText).resId)
        // The carrier's name from trackingProvider is passed into the subtitle as a dynamic
        // argument.
        assertEquals(
            UiText.ResourceText(
                R.string.card_delivery_tracking_progress_subtitle_ongoing,
                listOf(UiText.ResourceText.TextArg.DynamicStringArg("La Poste"))
            ),
            model.subtitle
        )
        assertTrue(model.showTrackingIssue)
        // The !! requires a click callback on a card that has tracking info; the click is reported
        // as an event carrying the URL and the tracking number.
        model.onTrackingItemClick!!.invoke()
        val event = awaitMain { viewModel.eventLiveData.value?.content }
        assertEquals(TrackingProgressEvent.OpenTrackingUrl("https://track.example/TR42", "TR42"), event)
    }

    @Test
    fun aCardThatNeverCameOffersToOrderANewOne() {
        // This card is flagged orderDelayed and has no tracking info.
        api.server.enqueue(MockResponse().setBody("""{"data":{"child":{"id":"kid1","cards":{"nodes":[
            {"__typename":"PhysicalCard","id":"c1","design":"PINK","orderDelayed":true}]}}}}"""))
        val viewModel = NotReceivedViewModel(CustomerServiceFacade(), api.meRepository, CardLookup(api.cardRepository), "kid1", "c1")

        api.meRepository.meEvents.tryEmit(null)
        val model = awaitMain { (viewModel.stateLiveData.value as? NotReceivedState.Data)?.uiModel }

        assertEquals(UiText.ResourceText(R.string.card_delivery_tracking_issue_cta_reorder), model.cta1Text)
        model.cta1Callback()
        // The expected event carries the child and card ids the view model was built with.
        assertEquals(NotReceivedEvent.OpenReorder(false, "kid1", "c1"), awaitMain { viewModel.eventLiveData.value?.content })
    }
}
