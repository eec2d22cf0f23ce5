/*
 * Takes the facade and ConstantsRepository2 from the global Koin, which this test does not start,
 * and builds a FriendsPresenter for ContactsPayload.REQUEST. Every request to the local server
 * gets an empty data object. The test waits for a first state, then checks the first two rows and
 * the empty state.
 */
package app.contacts2

import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.ui.ContactItem
import app.payment.ContactsPayload
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Asking for money from the contacts page: the Kard link and bank-details rows come first, and
 * without the contacts permission the page asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsPresenterTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun askingForMoneyOffersTheKardLinkAndBankDetailsFirst() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{}}""")
        }
        // Bound to fixed port 8765 rather than a free one, so the test depends on that port being
        // available.
        server.start(8765)
        val koin = GlobalContext.get()
        val facade = koin.get<ContactsRepositoryFacade>()
        val presenter = FriendsPresenter(facade, facade.permissions, ContactsPayload.REQUEST, koin.get<ConstantsRepository2>())

        // Polls for up to 10 seconds. Each round runs main-looper tasks due within 20 ms and
        // sleeps 10 ms so that work on other threads can post. If no state arrives in time, the !!
        // below fails.
        val end = System.currentTimeMillis() + 10_000
        while (presenter.stateLiveData.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        val state = presenter.stateLiveData.value!!
        assertTrue(state.contactsList[0] is ContactItem.LorviNia && state.contactsList[1] is ContactItem.RIB)
        // The test grants no contacts permission, so the empty state asks for it.
        assertTrue(state.emptyState is FriendsPresenter.State.EmptyState.NoPermission)
    }
}
