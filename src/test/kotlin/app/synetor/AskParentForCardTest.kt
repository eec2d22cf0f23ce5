/*
 * Stores a family with one parent and a teen user, then shows SyneTorFragment and listens for the
 * ask-parent fragment result. Each polling round advances the main looper clock and digs through
 * the sheet's dialog window to the first ComposeView. It searches the unmerged semantics tree
 * below that view for a clickable node whose text includes the solo-parent subtitle, and invokes
 * its click action. The loop stops when a result bundle arrives, or after five seconds. The test
 * then checks that the bundle carries the parent's id.
 */
package app.synetor

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.updateFamilyStored
import testing.updateMeStored

/** A teen with one parent opens the ask sheet and taps the parent card: the home gets that parent's id. */
@RunWith(RobolectricTestRunner::class)
class AskParentForCardTest {

    @Test
    fun theTeenAsksTheirOnlyParent() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateFamilyStored(Family(listOf(Memberships(Me(id = "mum"), type = Me.UserCategory.PARENT))))
        meRepository.updateMeStored(Me(id = "teen", type = Me.UserCategory.TEEN))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Bundle? = null
        // The listener is tied to the activity's lifecycle and captures whatever bundle the sheet
        // sends.
        activity.supportFragmentManager.setFragmentResultListener(SyneTorFragment.REQUEST_KEY_ASK_PARENT, activity) { _, bundle -> result = bundle }
        SyneTorFragment().show(activity.supportFragmentManager, "ask")

        val subtitle = activity.getString(R.string.teen_ask_card_parent_subtitle_solo)
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) {
            // Each round moves the main looper clock forward 1.1 seconds and runs whatever is due,
            // so delayed work in the sheet gets done.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
            Thread.sleep(10)
            // Safe calls keep the loop going while the sheet or its dialog is not attached yet.
            val sheet = (activity.supportFragmentManager.findFragmentByTag("ask") as? SyneTorFragment)?.dialog?.window?.decorView
            // The ComposeView's first child is the Compose root, which implements ViewRootForTest
            // and gives the semantics tree.
            val root = findComposeView(sheet)?.let { (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            // Takes the first clickable node, in pre-order, whose subtree text contains the
            // subtitle. The click is retried every round until a result arrives.
            root?.let { clickable(it).firstOrNull { node -> subtitle in texts(node) } }
                ?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        }
        assertEquals("mum", result?.getString(SyneTorFragment.BUNDLE_ARG_PARENT_ID))
    }

    /**
     * Depth-first search that returns the first ComposeView found, or null if there is none.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Lists the node itself, when it has an OnClick action, before its descendants, giving
     * pre-order.
     */
    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { clickable(it) }

    /**
     * Collects the text of this node and all its descendants, so the match above can hit a
     * clickable parent by a child's label.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
