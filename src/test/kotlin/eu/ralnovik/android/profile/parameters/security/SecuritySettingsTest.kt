/*
 * Checks that the security settings list renders for a user. The user is set in the Koin-provided
 * MeRepository2 before the fragment is attached to a bare activity. The test then polls the first
 * ComposeView's semantics tree for a node whose text is exactly "Change my passcode".
 * findComposeView and findText are both depth-first searches that return the first match.
 */
package eu.ralnovik.android.profile.parameters.security

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The security settings screen builds its list from the user (meEvents): the change-passcode row shows. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsTest {

    @Test
    fun theSecurityListShowsForTheUser() {
        // Set before the fragment is added, so the user is already there when the screen starts.
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileParametersSettingsFragment()).commitNow()

        var row: SemanticsNode? = null
        // After 10 s, row stays null and assertNotNull fails with its message.
        val deadline = System.currentTimeMillis() + 10_000
        while (row == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            // Only the first ComposeView found in depth order is searched. It is measured and laid
            // out on each pass so its semantics reflect the latest composition.
            findComposeView(activity.window.decorView)?.let {
                (it.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
                row = findText((it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, "Change my passcode")
            }
        }
        assertNotNull("the change-passcode row shows", row)
    }

    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Matches a node if any of its text entries equals text exactly; the search is pre-order, so a
     * parent is checked before its children.
     */
    private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { findText(it, text) }
}
