/*
 * Robolectric tests of CardShortageDialog against a MockWebServer. serve installs a dispatcher
 * that records every request body, answers the virtual card order with the given JSON, and then
 * starts the server. tapTheOffer shows the dialog in a new activity, finds the offer button in the
 * Compose semantics and runs its click. Choreographer frames are paused and tied to the clock, so
 * the loaders animate only as the test idles the looper. One test expects a titled platform dialog
 * after success. The other expects the server's explanation inside the same dialog and both
 * buttons usable again.
 */
package app.cardinfo

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.R
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/**
 * Cards are short: the card-shortage dialog, opened as the home and onboarding open it, sends the
 * offer to the server when its "three free months" button is tapped and shows the server's answer.
 */
@RunWith(RobolectricTestRunner::class)
class CardShortageCouponTest {
    /**
     * One server per test instance; tearDown shuts it down after destroying the activity.
     */
    private val server = MockWebServer()
    /**
     * Written on the server's thread and read on the test thread, so every access is synchronized.
     */
    private val sent = mutableListOf<String>()
    private var controller: ActivityController<AppCompatActivity>? = null

    @After
    fun tearDown() {
        // Destroyed even when a test fails, so no loader of the dialog goes on animating into the next test.
        controller?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.shutdown()
    }

    private fun serve(orderVirtualCard: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The request body can be read only once, so it is recorded here for the
                // assertions.
                val body = request.body.readUtf8().also { synchronized(sent) { sent += it } }
                return MockResponse().setBody(
                    if (body.contains("Card_OrderVirtualCard")) """{"data":{"orderVirtualCard":$orderVirtualCard}}""" else """{"data":{}}"""
                )
            }
        }
        // Started only after the dispatcher is set, so every request meets this dispatcher.
        server.start(8765)
    }

    /** Opens the dialog, taps its offer button and returns the activity's controller. */
    private fun tapTheOffer() = Robolectric.buildActivity(AppCompatActivity::class.java).also { controller ->
        this.controller = controller
        // Frames come with the clock: the tapped buttons' loaders animate until the dialog closes.
        ShadowChoreographer.setPaused(true)
        // With frames paused, each 16 ms of clock that idling advances produces one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The theme is set before setup so the dialog inflates with the app's attributes.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val dialog = CardShortageDialog.newInstance(false)
        // The second test finds the dialog again by this tag.
        dialog.show(activity.supportFragmentManager, "KycAskParentFragment")
        val offer = waitForNode(dialog) { clickableWith(it, "Je profite de 3 mois gratuits") }
        // Moves the clock 2 s ahead before the tap, as the other tests do.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Runs the semantics click action; also returns the controller, so a test can reach the
        // dialog through it.
        offer.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theOfferIsSentAndTheDialogConfirmsIt() {
        serve("""{"card":{"__typename":"VirtualCard","id":"v1"},"errors":[]}""")
        tapTheOffer()

        // Success is detected when the latest platform dialog shows a non-empty dialogTitle.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogTitle)?.text?.isNotEmpty() == true }
        // The offer request reached the server.
        assertTrue(synchronized(sent) { sent.any { it.contains("Card_OrderVirtualCard") } })
        assertEquals("C'est parti pour 3 mois offerts !", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogTitle)!!.text.toString())
    }

    @Test
    fun aRefusedOfferShowsTheServersReasonAndGivesBothButtonsBack() {
        serve("""{"errors":[{"message":"refused","extensions":{"problems":[{"explanation":"Offre indisponible"}]}}]}""")
        val controller = tapTheOffer()

        val dialog = controller.get().supportFragmentManager.findFragmentByTag("KycAskParentFragment") as CardShortageDialog
        // The explanation inside errors[0].extensions.problems[0] appears as text in the Compose
        // dialog.
        assertNotNull(waitForNode(dialog) { findText(it, "Offre indisponible") })
        // On refusal, no platform dialog shows a title: either there is none, or the latest one
        // has no dialogTitle.
        assertEquals(null, ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogTitle)?.text?.toString())
        // Their labels replace the loaders and they take taps again: a retry or the physical card.
        for (label in listOf("Je profite de 3 mois gratuits", "Je préfère une carte physique")) {
            // A Disabled entry absent from the button's config means the button is enabled.
            assertEquals(null, waitForNode(dialog) { clickableWith(it, label) }.config.getOrNull(SemanticsProperties.Disabled))
        }
    }

    /**
     * Polls until find returns a node, calling measureAndLayoutForTest first so the tree reflects
     * the latest state. It fails through checkNotNull after 10 s.
     */
    private fun waitForNode(dialog: CardShortageDialog, find: (SemanticsNode) -> SemanticsNode?): SemanticsNode {
        var node: SemanticsNode? = null
        waitFor {
            ((dialog.view as? ComposeView)?.getChildAt(0) as? ViewRootForTest)?.let {
                it.measureAndLayoutForTest()
                node = find(it.semanticsOwner.unmergedRootSemanticsNode)
            }
            node != null
        }
        return checkNotNull(node) { "no such node in the dialog within 10 s" }
    }

    /** The innermost clickable node whose texts hold [text]. */
    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? {
        // Returns null when text is not in this subtree; otherwise it prefers a clickable
        // descendant and falls back to this node if it has OnClick.
        if (text !in texts(node)) return null
        return node.children.firstNotNullOfOrNull { clickableWith(it, text) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Returns the first node, in pre-order, whose own Text entries include text exactly.
     */
    private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { findText(it, text) }

    /**
     * Polls like the other tests' waitFor: up to 10 s, idling 20 ms and sleeping 10 ms per round,
     * with no error on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
