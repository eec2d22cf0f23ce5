/*
 * Builds ContactsViewModel by hand from the facade, constants, referral repository and analytics
 * tracker taken from Koin, with a FriendsViewModel for the CONTACTS arguments. It runs against a
 * MockWebServer that answers every request with the same member. The test polls the main looper
 * until the facade reports isLorviNiaEnabled and the view model's step is a Screen, then checks
 * the screen's header and tab bar.
 */
package eu.ralnovik.android.payment.contacts

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.FriendsViewModel
import app.payment.ContactsArgs
import app.payment.ContactsPayload
import app.preferences.PreferencesStore
import app.preferences.token
import app.referral.ReferralRepository
import eu.ralnovik.android.R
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A member opens the send-money contacts: the screen loads their contacts from the server, shows
 * the "send" title with the friends/beneficiaries tab bar, and knows their Kard link is on (they
 * have a username).
 */
@RunWith(RobolectricTestRunner::class)
class ContactsViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun sendMoneyContactsShowTheSendScreen() {
        // Every request, whatever its operation, gets this one member body.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                """{"data":{"me":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana","username":"ana"},"contacts":[]}}}"""
            )
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "token"
        val facade = koin.get<ContactsRepositoryFacade>()
        val constants = koin.get<ConstantsRepository2>()
        val viewModel = ContactsViewModel(
            facade, FriendsViewModel(facade, ContactsArgs.CONTACTS, constants), ContactsPayload.SEND,
            koin.get<ReferralRepository>(), koin.get<AnalyticsTracker>(), constants,
        )

        val end = System.currentTimeMillis() + 10_000
        // Loops while either condition is still unmet, up to ten seconds, idling 20 ms of looper
        // time per pass.
        while ((!facade.isLorviNiaEnabled.value || viewModel.stateLiveData.value?.step !is ContactsViewModel.State.Step.Screen) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Runs a further 50 ms of looper time before the assertions read the state.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertTrue(facade.isLorviNiaEnabled.value)
        // The cast throws if the step is anything but Screen, for instance after a timeout.
        val step = viewModel.stateLiveData.value!!.step as ContactsViewModel.State.Step.Screen
        assertEquals(R.string.payment_contact_title_send, step.headerTitle)
        assertTrue(step.tabBarVisible)
    }
}
