/*
 * Shows ActivateCardDialog in a bare AppCompatActivity whose Koin CardRepository is replaced by
 * the fixture's remote data source, so the sheet's activation call reaches the fixture's
 * MockWebServer. The dispatcher keeps each Card_ActivateCard request. The test types the code,
 * validates it, presses the confirmation's first button, and reads the card id passed back through
 * the fragment result listener.
 */
package app.cards

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.cards2.CardsTestServer
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.cards.CardRepository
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/**
 * A teen types the code sent with their card in the activation sheet: the card is activated, the
 * confirmation shows, and its button answers the card page with the card.
 */
@RunWith(RobolectricTestRunner::class)
class ActivateCardTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun theCodeActivatesTheCardAndAnswersTheCardPage() {
        val activations = CopyOnWriteArrayList<JSONObject>()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Only Card_ActivateCard is answered and recorded; any other operation gets a 500
                // and is not kept.
                if (!body.optString("query").contains("Card_ActivateCard")) return MockResponse().setResponseCode(500)
                activations += body
                return MockResponse().setBody("""{"data":{"activateCard":{"card":{"id":"c1","activatedAt":"2024-01-02"},"errors":[]}}}""")
            }
        }
        // Rebinds CardRepository so anything resolving it from Koin gets the fixture's remote data
        // source, which points at this server.
        loadKoinModules(module { single<CardRepository> { api.cardRepository.remoteDataSource } })
        // The stored card has no activatedAt, so the teen holds a card that is not yet activated
        // when the sheet opens.
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), cards = Nodes(mutableListOf(Card(id = "c1", design = "PINK")))))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the views inflated during setup get the app's light
        // theme attributes.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        var answered: String? = null
        // Listens on the activity's fragment manager for "ActivateCardResultKey" and keeps the
        // card id from the result bundle; the listener is bound to the activity's lifecycle.
        activity.supportFragmentManager.setFragmentResultListener("ActivateCardResultKey", activity) { _, bundle ->
            answered = bundle.getString("RESULT_BUNDLE_CARD_ID")
        }
        val sheet = ActivateCardDialog.newInstance("c1")
        sheet.show(activity.supportFragmentManager, ActivateCardDialog.TAG)
        waitFor { sheet.view != null }

        sheet.requireView().findViewById<EditText>(R.id.input1)!!.setText("1234")
        // Moves the fake clock two seconds ahead before each tap, as the row tests do for views
        // that ignore clicks in their first second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The validate button is looked up inside the closeButton view, so both ids must stay
        // nested that way in the sheet's layout.
        sheet.requireView().findViewById<View>(R.id.closeButton)!!.findViewById<View>(R.id.validateCircle)!!.performClick()
        // The confirmation is a separate dialog, reached through ShadowDialog as the latest one
        // shown, and has appeared once its first choice button exists.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialogCtaFirstChoice) != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogCtaFirstChoice)!!.performClick()
        waitFor { answered != null }

        assertEquals("c1", answered)
        // single() checks that exactly one activation was sent; its variables carry the id given
        // to newInstance and the typed code.
        val variables = activations.single().getJSONObject("variables")
        assertEquals("c1", variables.getString("cardId"))
        assertEquals("1234", variables.getString("code"))
    }

    /**
     * Polls done with 20 ms of main-looper time and a 10 ms sleep per round, giving up silently
     * after 5 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
