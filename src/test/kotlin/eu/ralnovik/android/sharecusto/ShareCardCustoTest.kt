/*
 * Two Robolectric tests of the card-customization share screen, both answered by CardsTestServer's
 * mock server. Its dispatcher returns one background for the backgrounds query, one image URL for
 * the share-image query and empty data otherwise. Each test registers the test server's remote
 * data source as the Koin CardRepository and stores a teen user with a referral code. The first
 * test reaches ShareCardCustoActivity from the card list's share button and checks the share-image
 * request's variables. The second builds the activity from a hand-made intent and recreates it
 * before and after a share, checking that the card image, code and share button survive.
 */
package eu.ralnovik.android.sharecusto

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.cards.CardSettingsFragment
import app.cards2.CardsTestServer
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.referral.teen.data.Referral
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.updateMeStored

/** A teen shares the customization of the card: from the card page to the share screen, whose share asks for the card's image. */
@RunWith(RobolectricTestRunner::class)
class ShareCardCustoTest {
    /**
     * Holds the mock server and a card repository wired to it; tearDown shuts down only the
     * server.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun aTeenSharesTheCardCustomizationFromTheCardPage() {
        // Copy-on-write because the dispatcher thread appends while the test thread iterates in
        // waitFor and single.
        val requests = CopyOnWriteArrayList<JSONObject>()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request is kept, including those the when below answers with empty data.
                val body = JSONObject(request.body.readUtf8()).also { requests += it }
                val query = body.optString("query")
                return MockResponse().setBody(when {
                    "Card_GetCardCustomizationBackgrounds" in query ->
                        """{"data":{"cardCustomizationBackgrounds":[{"id":"bg1","image":{"url":"https://img.example/bg1.png"}}]}}"""
                    "Card_GetShareImage" in query -> """{"data":{"cardShareImage":{"url":"https://img.example/share.png"}}}"""
                    else -> """{"data":{}}"""
                })
            }
        }
        // Registered in the global Koin context before the fragment is created, so screens
        // resolving CardRepository afterwards reach the test server.
        loadKoinModules(module { single<CardRepository> { api.cardRepository.remoteDataSource } })
        // The id, design and scheme travel to the share screen; the id comes back as the cardId
        // variable.
        val card = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA", customText = "Lea", activatedAt = "2024-01-01")
        // The referral code is what the share screen shows in tvCode, used as its readiness
        // signal.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea"),
            cards = Nodes(mutableListOf(card)), referral = Referral(code = "LEA42")))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Theme set before setup() creates the activity, so the fragment's views inflate with it.
        controller.get().setTheme(R.style.AppTheme_Light)
        val fragment = CardSettingsFragment.newInstance("kid")
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        // Position 0 has no view holder until the adapter has bound the first card, which happens
        // asynchronously.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }

        // Moves the system clock two seconds forward before the click, as the sign-in tap test
        // does for its time-gated button; the share click below repeats this.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (list.findViewHolderForAdapterPosition(0) as CardListAdapter.ChildCardViewHolder).binding.btnShareCusto.performClick()
        // peek waits without consuming, and the next line pops the same intent.
        waitFor { shadowOf(controller.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ShareCardCustoActivity::class.java.name, intent.component?.className)
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // new activity by hand.
        val share = Robolectric.buildActivity(ShareCardCustoActivity::class.java, intent).setup().get()
        waitFor { share.binding.tvCode.text.toString() == "LEA42" }
        assertEquals("LEA42", share.binding.tvCode.text.toString())

        // sharing asks for the image of this card on the background shown
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        share.binding.btnShare.performClick()
        // Waits until the request is seen, then single() requires exactly one share-image request.
        waitFor { requests.any { "Card_GetShareImage" in it.optString("query") } }
        val variables = requests.single { "Card_GetShareImage" in it.optString("query") }.getJSONObject("variables")
        // bg1 is the only background the server returned, so it is the one on screen when sharing.
        assertEquals("bg1", variables.getString("backgroundId"))
        assertEquals("c1", variables.getString("cardId"))
    }

    @Test
    fun theShareScreenRecreatedAfterASharingStillShowsTheCardAndTheCode() {
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).optString("query")
                return MockResponse().setBody(when {
                    "Card_GetCardCustomizationBackgrounds" in query ->
                        """{"data":{"cardCustomizationBackgrounds":[{"id":"bg1","image":{"url":"https://img.example/bg1.png"}}]}}"""
                    "Card_GetShareImage" in query -> """{"data":{"cardShareImage":{"url":"https://img.example/share.png"}}}"""
                    else -> """{"data":{}}"""
                })
            }
        }
        loadKoinModules(module { single<CardRepository> { api.cardRepository.remoteDataSource } })
        // No cards on this user, so the card shown comes only from the intent extras.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea"),
            referral = Referral(code = "LEA42")))
        // The intent of the card page's share button for a pink Visa card.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareCardCustoActivity::class.java)
            .putExtra("EXTRA_CARD_ID", "c1").putExtra("EXTRA_COLOR", "PINK").putExtra("EXTRA_CUSTO", "Lea").putExtra("EXTRA_CARD_SCHEME", "VISA")
        val controller = Robolectric.buildActivity(ShareCardCustoActivity::class.java, intent).setup()
        waitFor { controller.get().binding.tvCode.text.toString() == "LEA42" }

        // Rotated once the code is shown: the card is still drawn.
        controller.recreate()
        // recreate() rebuilds the activity, so binding must be re-read from controller.get() after
        // each recreation.
        waitFor { controller.get().binding.tvCode.text.toString() == "LEA42" }
        // A non-null drawable means the card image was set again on the new instance.
        assertNotNull(controller.get().binding.ivCard.drawable)

        // Shared, then rotated: the screen still shows the card and the code, and can share again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        controller.get().binding.btnShare.performClick()
        // Captured from the instance that handled the click, before the second recreate.
        val viewModel = controller.get().viewModel
        // Either a pending event or the InviteLink step counts as the share having been handled;
        // the wait does not tell which.
        waitFor { viewModel.eventLiveData.value != null || viewModel.stateLiveData.value?.step is ShareCustoViewModel.Step.InviteLink }
        controller.recreate()
        waitFor { controller.get().binding.tvCode.text.toString() == "LEA42" }
        assertEquals("LEA42", controller.get().binding.tvCode.text.toString())
        assertNotNull(controller.get().binding.ivCard.drawable)
        // The button must be enabled on the rebuilt screen, so sharing again is possible.
        assertTrue(controller.get().binding.btnShare.isEnabled)
    }

    /**
     * Five-second deadline, half that of the other tests here; on timeout it returns silently and
     * the next assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
