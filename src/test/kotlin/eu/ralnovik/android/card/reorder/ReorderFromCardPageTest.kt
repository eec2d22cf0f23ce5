/*
 * Drives the card settings screen under Robolectric against a test server and checks that
 * reporting a card lost sends one order mutation with reason NOT_DELIVERED. The test binds
 * CardRepository in Koin to the test server's remote data source. It then stores a teen with one
 * card and adds CardSettingsFragment to a bare AppCompatActivity. Finally it taps the lost button
 * on the first row, confirms the dialog and reads the recorded request. Between steps, waitFor
 * pumps the main looper, because the list row, the dialog and the request each appear only after
 * later work runs.
 */
package eu.ralnovik.android.card.reorder

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.cards.CardSettingsFragment
import app.cards.ResolveFragment
import app.cards2.CardsTestServer
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.updateMeStored

/** A teen whose card never came taps "card lost" on the card page, confirms, and the re-order reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ReorderFromCardPageTest {
    /**
     * Its server is shut down after each test, and its cardRepository is what Koin hands to the
     * fragment below.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun aCardThatNeverCameIsReorderedFromTheCardPage() {
        // MockWebServer calls the dispatcher on its own threads while the test reads the list,
        // hence a thread-safe list.
        val orders = CopyOnWriteArrayList<JSONObject>()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Only order mutations are recorded; any other request gets a 500.
                if (!body.optString("query").contains("Card_OrderCard")) return MockResponse().setResponseCode(500)
                orders += body
                // The reply reports a new card c2 with an empty errors list.
                return MockResponse().setBody("""{"data":{"orderCard":{"card":{"__typename":"PhysicalCard","id":"c2"},"errors":[]}}}""")
            }
        }
        loadKoinModules(module { single<CardRepository> { api.cardRepository.remoteDataSource } })
        val card = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA")
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMeStored(Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), cards = Nodes(mutableListOf(card))))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup runs onCreate, or the views inflate without it.
        controller.get().setTheme(R.style.AppTheme_Light)
        val fragment = CardSettingsFragment.newInstance("kid")
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        // Row 0 is bound only after layout passes run on the looper.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (list.findViewHolderForAdapterPosition(0) as CardListAdapter.ChildCardViewHolder).binding.btnCardLost.performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag(ResolveFragment.TAG) != null }
        val dialog = (fragment.childFragmentManager.findFragmentByTag(ResolveFragment.TAG) as ResolveFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { orders.isNotEmpty() }

        // single() also fails if more than one order reached the server.
        assertEquals("NOT_DELIVERED", orders.single().getJSONObject("variables").getString("reason"))
    }

    /**
     * Polls for up to 5 s of real time. Each round advances the main looper by 20 ms of
     * Robolectric time and sleeps 10 ms so server threads can progress. At the deadline it returns
     * quietly, leaving the next cast or assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
