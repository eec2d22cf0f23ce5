/*
 * A Robolectric test: a parent opens the virtual card's information sheet for a child. The test
 * fills the Koin MeRepository2 with a parent and a teen named Léa and shows CardInfoFragment as a
 * dialog for childId "kid". It then polls the dialog's Compose semantics until the parent title
 * appears. Texts are gathered from the unmerged tree, so each Text node is counted on its own. The
 * subtitle check expects the child's first name formatted into the parent subtitle string.
 */
package app.cardinfo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A parent opens the virtual card's information sheet: it speaks of the child it is for. */
@RunWith(RobolectricTestRunner::class)
class CardInfoSheetTest {

    @Test
    fun aParentReadsTheVirtualCardInfoOfTheirChild() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        // The child's id "kid" matches the childId argument that the fragment is given below.
        meRepository.updateFamily(Family(listOf(Memberships(Me(id = "kid", profile = Profile(firstName = "Léa")), type = Me.UserCategory.TEEN))))
        val cached = System.currentTimeMillis() + 5_000
        // Waits up to 5 s for the asynchronous repository updates; a timeout does not fail here.
        while ((meRepository.getMe() == null || meRepository.getFamily() == null) && System.currentTimeMillis() < cached) Thread.sleep(10)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // show() commits asynchronously, so the loop below idles the looper until the sheet
        // exists.
        CardInfoFragment().apply { arguments = bundleOf("childId" to "kid") }.show(activity.supportFragmentManager, "info")

        val title = activity.getString(R.string.virtual_card_info_title_parent)
        val texts = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 5_000
        // Each pass idles the main looper and rebuilds the text list from scratch. It stops once
        // the title appears or 5 s pass, and the assertions read the last list gathered.
        while (title !in texts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            texts.clear()
            // Before the dialog is created the chain yields null, and that pass gathers nothing.
            val sheet = (activity.supportFragmentManager.findFragmentByTag("info") as CardInfoFragment).dialog?.window?.decorView
            findComposeView(sheet)?.let { collectTexts((it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, texts) }
        }
        assertTrue(texts.toString(), title in texts)
        assertTrue(texts.toString(), activity.getString(R.string.virtual_card_info_subtitle_parent, "Léa") in texts)
    }

    /**
     * Depth-first search that returns the first ComposeView in the tree, or null.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pre-order walk that adds every Text entry of each node to the list.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
