/*
 * Mounts the hub fragment in a bare Robolectric activity and checks that three localized strings
 * appear in its Compose UI. The Compose content shows up asynchronously, so the test polls until
 * the texts are found or five seconds pass. Each pass drains the main looper, finds the first
 * ComposeView under the decor view and rebuilds a list of every text in its unmerged semantics
 * tree.
 */
package app.hub

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A teen opens the hub tab: its title, the spending cell and the feature tiles show. */
@RunWith(RobolectricTestRunner::class)
class HubPageTest {

    @Test
    fun theHubPageShows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()

        // The strings are resolved through the activity, so they use the same resources and locale
        // as the rendered text.
        val wanted = listOf(R.string.hub_title, R.string.hub_large_cell_title, R.string.hub_feature_atm_title).map(activity::getString)
        val texts = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 5_000
        // The loop ends when every wanted text is found or after 5,000 ms; on timeout the assert
        // below fails and prints the texts that were found.
        while (!texts.containsAll(wanted) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            // The list is cleared on each pass, so it holds only the current tree and no texts
            // left from earlier frames.
            texts.clear()
            findComposeView(activity.window.decorView)?.let {
                // The ComposeView's first child is cast to ViewRootForTest to reach its semantics
                // owner. The unmerged tree keeps each text node separate instead of folding it
                // into its parent.
                collectTexts((it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, texts)
            }
        }
        assertTrue(texts.toString(), texts.containsAll(wanted))
    }

    /**
     * Searches depth-first and returns the first ComposeView found, or null when there is none
     * yet.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        // A node can carry several text entries, and each one is appended.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
