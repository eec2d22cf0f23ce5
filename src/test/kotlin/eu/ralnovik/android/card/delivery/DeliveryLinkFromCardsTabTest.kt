/*
 * Seeds a teen who has a bank account and one ordered card, opens MainActivity on the cards tab,
 * taps the link in the Compose delivery block of the first card row, and checks that the started
 * activity is CardDeliveryTrackingActivity for that child and card. Finding the link goes from the
 * fragment tree to CardSettingsFragment, then to its RecyclerView, the row's ComposeView and
 * finally the semantics tree. It returns null at any stage that isn't ready yet, so waitFor can
 * retry.
 */
package eu.ralnovik.android.card.delivery

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.cards.CardSettingsFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.card.delivery.tracking.CardDeliveryTrackingActivity
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.home.MainActivity
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock

/** The delivery block of a teen's ordered card, in the cards tab, opens the card's tracking page. */
@RunWith(RobolectricTestRunner::class)
class DeliveryLinkFromCardsTabTest {
    private val server = MockWebServer()
    /**
     * Kept in a field so tearDown can destroy the activity even when the test stops partway.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.destroy()
        // Lets the main-looper work queued by the destruction run before the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    @Test
    fun theDeliveryLinkOpensTheTrackingPageOfTheCard() {
        // Every request is answered with status 500; the card the test expects is the one seeded
        // into MeRepository2 below.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        // A fixed port can be bound by only one server at a time, so this one is shut down in
        // tearDown.
        server.start(8765)
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "kid", type = Me.UserCategory.TEEN, profile = Profile(id = "kid", firstName = "Lea"),
            bankAccount = BankAccount(id = "b1"), cards = Nodes(mutableListOf(Card(id = "c1", design = "PINK", scheme = "VISA",
                orderedAt = "2024-01-02", estimatedCraftingDate = "2099-01-10", estimatedDeliveryDate = "2099-01-20")))))
        waitFor { meRepository.getMe() != null }

        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        activity.selectTab(AppTabTeen.CARDS)
        val link = activity.getString(R.string.card_delivery_display_subtitle)
        waitFor { deliveryLink(activity, link) != null }

        // Safe clicks are ignored in the first second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The node's OnClick action is invoked directly instead of sending a touch; both !!
        // require the node to expose that action.
        deliveryLink(activity, link)!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CardDeliveryTrackingActivity::class.java.name, started.component?.className)
        // The tracking activity receives the child and card ids as string extras under these keys.
        assertEquals("kid", started.getStringExtra("ARGS_CHILD_ID"))
        assertEquals("c1", started.getStringExtra("ARGS_CARD_ID"))
    }

    /** The clickable node holding [text] in the first card row's delivery block. */
    private fun deliveryLink(activity: MainActivity, text: String): SemanticsNode? {
        val cards = find(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.rv_cards) ?: return null
        val row = cards.findViewHolderForAdapterPosition(0) as? CardListAdapter.ChildCardViewHolder ?: return null
        // The ComposeView's first child is its Compose root only once content is set; before that
        // the safe cast gives null.
        val root = row.binding.composeViewDeliveryStatus.getChildAt(0) as? ViewRootForTest ?: return null
        return clickable(root.semanticsOwner.unmergedRootSemanticsNode, text)
    }

    /**
     * Returns the deepest clickable node whose subtree holds text. Subtrees without the text are
     * cut off, children are tried first, and a node qualifies itself only if it has an OnClick
     * action. For a button wrapping a Text child, the child holds the text but has no OnClick, so
     * the button is returned.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickable(it, text) } ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    /**
     * Searches depth-first over the manager's fragments and their child managers, returning the
     * first CardSettingsFragment.
     */
    private fun find(manager: FragmentManager): CardSettingsFragment? = manager.fragments.firstNotNullOfOrNull {
        it as? CardSettingsFragment ?: find(it.childFragmentManager)
    }

    private fun waitFor(done: () -> Boolean) {
        // The loop is the same as in the other tests, but the wall-clock limit is 10 seconds; it
        // returns without failing on timeout.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
