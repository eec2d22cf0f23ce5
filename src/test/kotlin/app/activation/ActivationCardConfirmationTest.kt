/*
 * A Robolectric test drives the real ChildCardActivity through a parent activating a child's card.
 * It fills the shared MeRepository2 with a parent and a family of one teen who owns one card, and
 * waits until both can be read. It then opens the child's card page and taps the activate button,
 * which it finds in the Compose semantics tree, and checks the confirmation's title. Next it taps
 * validate and checks the code sheet's class, its card id argument and its message. Each screen
 * appears asynchronously, so every step is followed by waitFor, which idles the main looper until
 * the next view or fragment exists.
 */
package app.activation

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.cards.ActivateCardDialog
import app.cards.CardListAdapter
import app.cards.CardSettingsFragment
import app.selmemex.ActivateCardFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.card.childcard.ChildCardActivity
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock

/**
 * A parent activates their child's delivered card from the child's card page: the activation
 * confirmation (ActivationCardConfirmationFragment) asks first, and its validate button opens the code sheet
 * for that card, naming the child.
 */
@RunWith(RobolectricTestRunner::class)
class ActivationCardConfirmationTest {
    /**
     * Kept in a field so tearDown can destroy the activity even when an assertion fails partway
     * through.
     */
    private var controller: ActivityController<ChildCardActivity>? = null

    @After
    fun tearDown() {
        controller?.destroy()
        // Idling 100 ms after destroy lets the pending teardown callbacks run before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aParentConfirmsThenTypesTheCode() {
        // Only the id "c1" is checked later, where it must arrive as the code sheet's
        // EXTRA_CARD_ID argument.
        val card = Card(id = "c1", design = "PINK", scheme = "VISA", orderedAt = "2024-01-02",
            estimatedCraftingDate = "2024-01-10", estimatedDeliveryDate = "2099-01-20")
        // Taken from the global Koin context, so the activity reads the same repository instance
        // that the test fills here.
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        meRepository.updateFamily(Family(listOf(Memberships(Me(id = "kid", profile = Profile(id = "kid", firstName = "Lea"),
            cards = Nodes(mutableListOf(card))), type = Me.UserCategory.TEEN))))
        // The updates may finish asynchronously; the page is opened only once both the user and
        // the family can be read.
        waitFor { meRepository.getMe() != null && meRepository.getFamily() != null }

        val intent = ChildCardActivity.createIntent(RuntimeEnvironment.getApplication(), childId = "kid")
        controller = Robolectric.buildActivity(ChildCardActivity::class.java, intent)
        // Set before setup() so the page's views inflate with the app theme's attributes.
        controller!!.get().setTheme(R.style.AppTheme_Light)
        val activity = controller!!.setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as CardSettingsFragment
        // The label comes from resources, so the search matches the string of whatever locale is
        // in use.
        val activate = activity.getString(R.string.card_delivery_display_btn_activate_card_parent)
        waitFor { button(page, activate) != null }

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The click runs the node's OnClick semantics action directly, so the button's position on
        // screen does not matter.
        button(page, activate)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waiting for the confirmation's view, and not only the fragment, lets the findViewById
        // calls below succeed.
        waitFor { (page.childFragmentManager.findFragmentByTag("ActivationCardConfirmationFragment"))?.view != null }
        val confirmation = page.childFragmentManager.findFragmentByTag("ActivationCardConfirmationFragment")!!
        // The expected title is formatted with "Lea", the first name in the seeded child profile.
        assertEquals(activity.getString(R.string.parent_activate_child_card_title, "Lea"),
            confirmation.requireView().findViewById<android.widget.TextView>(R.id.title)!!.text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        confirmation.requireView().findViewById<android.view.View>(R.id.btn_validate)!!.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag(ActivateCardDialog.TAG) != null }
        val codeSheet = page.childFragmentManager.findFragmentByTag(ActivateCardDialog.TAG)
        // The message holds codeSheet, so a failure shows which fragment, or null, was found under
        // the tag.
        assertTrue("$codeSheet", codeSheet is ActivateCardFragment)
        assertEquals("c1", codeSheet!!.requireArguments().getString("EXTRA_CARD_ID"))
        // The code sheet's parent message names the child the confirmation was opened for.
        waitFor { codeSheet.view != null }
        val message = codeSheet.requireView().findViewById<android.widget.TextView>(R.id.titleText)!!.text.toString()
        assertEquals(activity.getString(R.string.card_activate_message_parent, "Lea"), message)
    }

    /** The clickable node holding [text] in the first card row's delivery block. */
    private fun button(page: CardSettingsFragment, text: String): SemanticsNode? {
        // Each step returns null until the list, its first row and its Compose root exist, so
        // waitFor can keep polling this method.
        val list = page.view?.findViewById<RecyclerView>(R.id.rv_cards) ?: return null
        val row = list.findViewHolderForAdapterPosition(0) as? CardListAdapter.ChildCardViewHolder ?: return null
        // The first child of the ComposeView is its Compose root; casting it to ViewRootForTest
        // exposes the semantics tree.
        val root = row.binding.composeViewDeliveryStatus.getChildAt(0) as? ViewRootForTest ?: return null
        return clickable(root.semanticsOwner.unmergedRootSemanticsNode, text)
    }

    /**
     * Finds the deepest clickable node whose subtree holds text. It first tries the children in
     * order; if none of them yields a node, it returns this node when it has OnClick. Example: for
     * a button with one Text child, the child has no children and no OnClick, so it yields null,
     * and the button is returned.
     */
    private fun clickable(node: SemanticsNode, text: String): SemanticsNode? {
        // Gathers the texts of a node and all its descendants, the node's own texts first.
        fun texts(n: SemanticsNode): List<String> =
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickable(it, text) } ?: node.takeIf { SemanticsActions.OnClick in it.config }
    }

    /**
     * Polls done for up to 10 s of wall time. Each round advances the main looper by 20 ms and
     * sleeps 10 ms so background threads can progress. It returns quietly on timeout, and the next
     * !! or assertion is what fails.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
