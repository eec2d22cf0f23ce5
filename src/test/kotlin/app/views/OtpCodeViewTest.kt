/*
 * Builds OtpCodeView in a themed context and drives it through its binding's edit field. Five
 * digits send nothing, and the sixth sends the whole code to the listener once. Each digit shows
 * in its slot, and clearPins empties the slots again.
 */
package app.views

import android.view.ContextThemeWrapper
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.onboarding.views.OtpCodeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: the user types the code received by text message; the code goes on once all six digits are in. */
@RunWith(RobolectricTestRunner::class)
class OtpCodeViewTest {

    @Test
    fun theCodeIsHandedOnAtSixDigitsAndClearingEmptiesTheSlots() {
        // ContextThemeWrapper applies AppTheme_Light to the view's context before it inflates.
        val view = OtpCodeView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light))
        val codes = mutableListOf<String>()
        view.setListener { codes += it }

        view.binding.editCode.setText("12345")
        assertEquals(emptyList<String>(), codes)
        view.binding.editCode.setText("123456")

        assertEquals(listOf("123456"), codes)
        assertEquals("6", view.binding.textPin6.text.toString())
        // A filled slot hides its pin placeholder; clearPins shows it again.
        assertEquals(View.INVISIBLE, view.binding.pin6.visibility)
        view.clearPins()
        assertEquals("", view.binding.textPin6.text.toString())
        assertEquals(View.VISIBLE, view.binding.pin6.visibility)
    }
}
