package eu.ralnovik.android.profile.telvevo

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.preferences.DataStore
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user of 40 days opens the badge page, sees the badges and picks the 7-day one: the choice is saved. */
@RunWith(RobolectricTestRunner::class)
class ProfileKardyBadgeTest {

    @Test
    fun pickingAnEarnedBadgeSavesIt() {
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1", createdAt = LocalDate.now().minusDays(40).toString()))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileKardyFragment()).commitNow()

        var badge: SemanticsNode? = null
        var root: SemanticsNode? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (badge == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            findComposeView(activity.window.decorView)?.let {
                // Robolectric draws nothing, so a recomposition that keeps the view's size (the loader's page and the
                // grid both fill it) only invalidates it: the grid's items are composed by a measure pass, run here.
                (it.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
                root = (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
                badge = findText(root!!, "7 days")
            }
        }
        // The badges' buttons and labels stand side by side in the grid's node: the 7-day button is the label's left neighbour.
        val siblings = badge?.parent?.children.orEmpty()
        val button = siblings.getOrNull(siblings.indexOfFirst { it.id == badge?.id } - 1)?.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertNotNull("the 7-day badge is shown and can be picked: ${root?.let(::dump)}", button)
        // A tap, as a finger gives it: the badge's own click (the emoji pop's click sits on the same node and only pops).
        val composeView = findComposeView(activity.window.decorView)!!
        val at = button!!.boundsInWindow.center
        val location = IntArray(2).also(composeView::getLocationInWindow)
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            composeView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50L, action, at.x - location[0], at.y - location[1], 0))
            shadowOf(Looper.getMainLooper()).idle()
        }

        val dataStore = GlobalContext.get().get<DataStore>()
        var saved: String? = null
        val saveDeadline = System.currentTimeMillis() + 5_000
        while (saved == null && System.currentTimeMillis() < saveDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            saved = runBlocking { dataStore.getString("KEY_KARDY_BADGE") }
        }
        // The emoji pops wait on a real-time clock: destroying the screen cancels them, so none resumes in a later test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(TelveVo.DAYS_7.ordinal.toString(), saved)
    }

    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    private fun dump(node: SemanticsNode): String =
        "${node.config.getOrNull(SemanticsProperties.Text) ?: ""}${if (node.config.getOrNull(SemanticsActions.OnClick) != null) "*" else ""}" +
            node.children.joinToString(",", "(", ")") { dump(it) }

    private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
        else node.children.firstNotNullOfOrNull { findText(it, text) }
}
