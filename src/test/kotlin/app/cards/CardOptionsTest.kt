package app.cards

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.zalvodor.ZalvoDorFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * A teen opens the card page: their activated card is listed with its freeze switch and settings
 * row, and the settings row opens that card's settings sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CardOptionsTest {
    private var controller: org.robolectric.android.controller.ActivityController<AppCompatActivity>? = null

    @After
    fun closeThePage() {
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private val physical = Card(id = "c1", name = "LEA MARTIN", visibleNumber = "3456", design = "PINK", scheme = "VISA",
        activatedAt = "2024-01-02")

    /** The teen's card page, its one card listed. */
    private fun openCardPage(card: Card = physical): Pair<CardSettingsFragment, RecyclerView.ViewHolder> {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "kid", type = Me.UserCategory.TEEN,
            profile = Profile(id = "kid", firstName = "Lea"), cards = Nodes(mutableListOf(card))))
        waitFor { meRepository.getMe() != null }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { this.controller = it }
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = CardSettingsFragment.newInstance("kid")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_cards)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }

        return fragment to list.findViewHolderForAdapterPosition(0)!!
    }

    @Test
    fun theCardPageShowsACardAndOpensItsSettings() {
        val (fragment, row) = openCardPage()
        val holder = row as CardListAdapter.ChildCardViewHolder
        assertTrue(holder.binding.switchFreezeCard.isVisible && holder.binding.btnSettings.isVisible)
        assertEquals("Lea Martin", holder.binding.layoutCard.textCreditCardHolder.text.toString())

        // The row ignores clicks in the first second (DebouncedClickListener).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        holder.binding.btnSettings.performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") is OrderCardShortageFragment)
    }

    @Test
    fun theVirtualCardsSettingsRowOpensItsSettings() {
        val (fragment, holder) = openCardPage(physical.copy(id = "v1", typename = Card.Typename.VirtualCard))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (holder as CardListAdapter.VirtualCardViewHolder).binding.btnSettings.performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("OrderCardShortageFragment") is OrderCardShortageFragment)
    }

    /** Cancelling an old virtual card asks in the card-disabling sheet; going on answers the page, which activates the card. */
    @Test
    fun cancellingAnOldVirtualCardAsksInTheDisablingSheet() {
        val (fragment, holder) = openCardPage(physical.copy(id = "v1", typename = Card.Typename.VirtualCard, isCancellable = true))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (holder as CardListAdapter.VirtualCardViewHolder).binding.kbuttonVirtualCardCancel.performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag("tag")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("tag") as ZalvoDorFragment
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        sheet.requireView().findViewById<android.view.View>(R.id.kbutton_continue)!!.performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag(ActivateCardDialog.TAG) != null }
        val activation = fragment.childFragmentManager.findFragmentByTag(ActivateCardDialog.TAG)
        assertTrue(activation is app.selmemex.ActivateCardFragment)
        assertEquals("v1", activation!!.requireArguments().getString("EXTRA_CARD_ID"))
    }

    /** A card still on its way shows its tracking in the row: the title, the steps, the order date. */
    @Test
    fun aCardInDeliveryShowsItsTracking() {
        val (fragment, row) = openCardPage(physical.copy(activatedAt = null, orderedAt = "2024-01-02",
            estimatedCraftingDate = "2024-01-05", estimatedDeliveryDate = "2099-01-10"))
        val tracking = (row as CardListAdapter.ChildCardViewHolder).binding.composeViewDeliveryStatus
        val texts = mutableListOf<String>()
        fun read() = texts.apply { clear(); (tracking.getChildAt(0) as? ViewRootForTest)?.let { collectTexts(it.semanticsOwner.unmergedRootSemanticsNode, this) } }
        waitFor { fragment.getString(R.string.card_delivery_display_steps_delivered) in read() }

        assertTrue(texts.toString(), fragment.getString(R.string.card_delivery_display_title_before, "10 January") in texts)
        assertTrue(texts.toString(), fragment.getString(R.string.card_delivery_display_steps_ordered) in texts)
        assertTrue(texts.toString(), "02/01/2024" in texts)
        assertTrue(texts.toString(), fragment.getString(R.string.card_delivery_display_steps_sent) in texts)
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
