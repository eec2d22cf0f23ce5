/*
 * Hosts CardSettingsFragment alone in a plain AppCompatActivity, fed by a CardsTestServer whose
 * dispatcher answers only the child-cards query, for a stored teen with one card that has an
 * estimated delivery date. The test opens the card's settings sheet, finds the reorder row in the
 * sheet's Compose semantics and invokes its click. It then checks that the started intent targets
 * VelleVanPhysicalActivity with the card id and the pending-delivery extra. waitFor pumps the main
 * looper for up to five seconds.
 */
package app.cards

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.cards2.CardsTestServer
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalActivity
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/**
 * A teen opens their card's settings from the card page; the sheet's "replace the card" row, with the
 * new card still on its way, opens the physical reorder on its delivery-pending screen.
 */
@RunWith(RobolectricTestRunner::class)
class CardSettingsSheetTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun theReplaceRowOfAPendingCardOpensTheDeliveryPendingReorder() {
        // Any request whose body mentions Card_GetChildCards gets the single card; everything else
        // gets a 500.
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.readUtf8().contains("Card_GetChildCards")) MockResponse().setBody(
                    """{"data":{"child":{"cards":{"nodes":[{"__typename":"PhysicalCard","id":"c1","design":"PINK",
                    "scheme":"VISA","visibleNumber":"3456","activatedAt":"2024-01-02","expirationAt":"2099-01-01"}]}}}}""")
                else MockResponse().setResponseCode(500)
        }
        // Rebinds CardRepository in Koin to the test server's remote data source, so the fragment
        // resolves that one.
        loadKoinModules(module { single<CardRepository> { api.cardRepository.remoteDataSource } })
        // The estimated delivery date is what the test expects to come back as
        // EXTRA_PENDING_DELIVERY true.
        val card = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA",
            activatedAt = "2024-01-02", expirationAt = "2099-01-01", estimatedDeliveryDate = "2099-01-01")
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), kyc = Kyc(globalStatus = KycGlobalStatus.APPROVED),
            cards = Nodes(mutableListOf(card))))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the fragment's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val page = CardSettingsFragment.newInstance("kid")
        // commitNow attaches the fragment at once, so requireView below already has its view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        // The row's holder exists only once the card list has been loaded and bound.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }

        // The row ignores clicks in the first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (list.findViewHolderForAdapterPosition(0) as CardListAdapter.ChildCardViewHolder).binding.btnSettings.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") != null }
        // The cast fails the test if that tag holds another fragment type.
        val sheet = page.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") as OrderCardShortageFragment
        val reorder = activity.getString(R.string.card_settings_reorder_title)
        var row: SemanticsNode? = null
        // Each turn measures the sheet's Compose root again and looks for the clickable node
        // holding the reorder title; it ends once one is found.
        waitFor {
            val root = sheet.view as? ComposeView
            (root?.getChildAt(0) as? ViewRootForTest)?.let {
                it.measureAndLayoutForTest()
                row = clickableWith(it.semanticsOwner.unmergedRootSemanticsNode, reorder)
            }
            row != null
        }
        // The Compose row has no View to click, so its OnClick action is invoked directly.
        row!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // nextStartedActivity takes the intent off the shadow's queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VelleVanPhysicalActivity::class.java.name, started.component?.className)
        assertEquals("c1", started.getStringExtra("EXTRA_CARD_ID"))
        assertTrue(started.getBooleanExtra("EXTRA_PENDING_DELIVERY", false))
        // The controller is local to this test, so it is destroyed here and the looper idled so
        // its callbacks run before the server shuts down.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The innermost clickable node whose texts hold [text]. */
    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? {
        // Skips subtrees without the text and prefers the deepest clickable node holding it, then
        // this node if it is clickable.
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Returns quietly after five seconds, leaving the failure to the caller's !!.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
