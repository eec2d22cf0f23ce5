/*
 * Tests the ATM view model on its own. A repository over the test server's executor feeds it, and
 * analytics is a no-op tracker. Each test queues one canned Atm_GetList answer, calls loadAtms,
 * and polls the view model's state until the wanted step appears. The checks cover how each ATM
 * maps to a list item (id from the address name, name from the owner, joined address, fee kind,
 * optional marker). They also cover which message shows when the list is empty.
 */
package eu.ralnovik.android.atm

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.atm.AtmRepository
import app.atm.LocalAtmDataSource
import app.atm.RemoteAtmDataSource
import app.cards2.CardsTestServer
import app.config.AppConfig
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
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

/** Find an ATM: the ATMs around the user come from the API and are listed with their fee kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AtmMapViewModelTest {
    private val api = CardsTestServer()
    /**
     * Every method does nothing, so loading ATMs can log events without any analytics setup.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setup(application: Application, localConfig: AppConfig) {}
        override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
        override fun logEvent2(event: AnalyticsEvent?) {}
    }
    private val repository = AtmRepository(RemoteAtmDataSource(api.executor), LocalAtmDataSource())
    private val viewModel = AtmMapViewModel(repository, api.meRepository, analytics)

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    /**
     * Idles the main looper and checks the current step every 10 ms for up to 5 s. It returns the
     * first step that passes the check. If time runs out it returns whatever step is current, so a
     * wrong step fails at the caller's cast or assert rather than here.
     */
    private fun awaitStep(done: (AtmMapViewModel.AtmStep) -> Boolean): AtmMapViewModel.AtmStep {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.stateLiveData.value?.step?.takeIf(done)?.let { return it }
            Thread.sleep(10)
        }
        return viewModel.stateLiveData.value!!.step
    }

    @Test
    fun atmsAroundTheUserAreListedWithTheirFees() {
        // The second ATM has no coordinates, owner or street, to check the fallbacks: an empty
        // name and no marker.
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"atms":[
               {"coordinates":{"latitude":48.86,"longitude":2.35},"address":{"name":"Rivoli","address":"1 rue de Rivoli","zipcode":"75001","city":"Paris"},"owner":{"name":"Bank"},"fees":{"value":0.0}},
               {"address":{"name":"Gare"},"fees":{"value":2.5}}]}}"""))

        viewModel.loadAtms(48.86, 2.35, false)

        val atms = (awaitStep { it is AtmMapViewModel.AtmStep.DisplayAtm } as AtmMapViewModel.AtmStep.DisplayAtm).atms
        // The body is read only after the DisplayAtm step appears, so the query has already been
        // sent.
        assertTrue(api.sentBody().getString("query").startsWith("query Atm_GetList("))
        assertEquals(listOf("Rivoli", "Gare"), atms.map { it.id })
        // An ATM without an owner gets an empty name rather than null.
        assertEquals(listOf("Bank", ""), atms.map { it.name })
        // The street comes first, then the zip code and city, in the form "street, zip city".
        assertEquals("1 rue de Rivoli, 75001 Paris", atms[0].address)
        // A fee value of 0.0 gives NO_FEES and a value of 2.5 gives FEES.
        assertEquals(listOf(AtmAdapter.AtmViewType.NO_FEES, AtmAdapter.AtmViewType.FEES), atms.map { it.viewType })
        assertEquals(48.86, atms[0].marker!!.lat, 0.001)
        assertEquals(null, atms[1].marker)
    }

    @Test
    fun anAtmWithoutStreetShowsOnlyItsZipCodeAndCity() {
        api.server.enqueue(MockResponse().setBody(
            """{"data":{"atms":[{"address":{"name":"Gare","zipcode":"75010","city":"Paris"},"fees":{"value":2.5}}]}}"""))

        viewModel.loadAtms(48.86, 2.35, false)

        val atms = (awaitStep { it is AtmMapViewModel.AtmStep.DisplayAtm } as AtmMapViewModel.AtmStep.DisplayAtm).atms
        assertEquals("75010 Paris", atms[0].address)
    }

    @Test
    fun noAtmNearbyShowsTheTeenNoResultMessage() {
        // The cached user is made a teen so that the empty result picks the teen subtitle.
        runBlocking { api.meRepository.localDataSource.meCache.update(Me(id = "t1", type = Me.UserCategory.TEEN), false) }
        api.server.enqueue(MockResponse().setBody("""{"data":{"atms":[]}}"""))

        viewModel.loadAtms(0.0, 0.0, false)

        val step = awaitStep { it is AtmMapViewModel.AtmStep.Empty }
        // Compared by value against a fresh Empty, so the step must carry exactly this string
        // resource.
        assertEquals(AtmMapViewModel.AtmStep.Empty(R.string.atm_map_no_result_subtitle), step)
    }
}
