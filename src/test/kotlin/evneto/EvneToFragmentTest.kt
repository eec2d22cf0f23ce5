/*
 * Hosts EvneToFragment in a plain AppCompatActivity and adds it synchronously to the content view.
 * It then drains the main looper and compares the shown title and contact button texts with the
 * string resources, the title formatted with the child's first name.
 */
package evneto

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A parent opens a child's locked transaction: the sheet names the child and offers to contact support. */
@RunWith(RobolectricTestRunner::class)
class EvneToFragmentTest {

    @Test
    fun theParentsLockedTransactionSheetNamesTheChild() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = EvneToFragment.newInstance(firstName = "Lea", isParent = true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow creates the view, but any work the fragment posts to the main looper runs only
        // once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        assertEquals(activity.getString(R.string.locked_transaction_parent_title, "Lea"), view.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(activity.getString(R.string.locked_transaction_parent_cta), view.findViewById<TextView>(R.id.btn_contact)!!.text.toString())
    }
}
