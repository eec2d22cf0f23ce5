/*
 * Shows the Tifo sheet to a seeded parent under Robolectric and reads its Compose content through
 * the unmerged semantics tree. The test waits for the parent title, fires the button's click
 * action and checks the store link of the started activity. nodes flattens the tree into a list,
 * text reads a node's label, and waitFor polls the main looper.
 */
package eu.ralnovik.android.redirection.tifo

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: a parent opens the Tifo sheet of the settings, reads the parent notice and taps its button,
 * which opens Tifo's store page.
 */
@RunWith(RobolectricTestRunner::class)
class TifoRedirectionFragmentTest {

    @Test
    fun theParentSheetOpensTifosStorePage() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        meRepository.updateMe(parent)
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))
        // The family state is in place before the sheet opens, so the sheet reads it as the
        // parent's.
        waitFor { meRepository.canManageFamily() }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = TifoRedirectionFragment()
        sheet.show(activity.supportFragmentManager, "tifo")
        val title = activity.getString(R.string.tifo_redirection_title_parent)
        // Composition runs only as the looper turns, so the title is polled for.
        waitFor { nodes(sheet).any { it.text() == title } }

        // Taps closer than a second to the start may be dropped by the button's click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val buttonText = activity.getString(R.string.tifo_redirection_button)
        // In the unmerged tree the label can sit on a child of the clickable node, so a node
        // matches by its own text or a child's text.
        val button = nodes(sheet).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.text() == buttonText || node.children.any { it.text() == buttonText })
        }
        // Calls the click action directly instead of sending touches.
        button.config[SemanticsActions.OnClick].action?.invoke()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("market://details?id=eu.tifo.android", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * Joins every Text entry of the node; gives null when it has none.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    private fun nodes(sheet: TifoRedirectionFragment): List<SemanticsNode> {
        // The sheet's view is a ViewGroup whose first child is the Compose root. Before that view
        // exists the list is empty, so waitFor keeps polling.
        val root = (sheet.view as? ViewGroup)?.getChildAt(0) as? RootForTest ?: return emptyList()
        val all = mutableListOf<SemanticsNode>()
        // Depth-first, adding each node before its children.
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * Idles 20 ms and sleeps 20 ms per round for up to 20 seconds. It returns silently at the
     * deadline, so a timeout shows up as the next step failing.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
