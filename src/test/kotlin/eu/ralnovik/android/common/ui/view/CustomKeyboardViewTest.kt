/*
 * Builds a CustomKeyboardView in a themed context and records each key code its listener receives.
 * It checks how fingerprint mode and blocking change what the keys send.
 */
package eu.ralnovik.android.common.ui.view

import android.view.ContextThemeWrapper
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomKeyboardViewTest {

    @Test
    fun rightKeySendsDeleteOrFingerprintAndBlockedKeysSendNothing() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)
        val keyboard = CustomKeyboardView(context, Robolectric.buildAttributeSet().build())
        val pressed = mutableListOf<Int>()
        keyboard.listener = object : CustomKeyboardView.Listener {
            override fun onKeyPressed(keyCode: Int) { pressed += keyCode }
            override fun onKeyLongPressed(keyCode: Int) {}
        }

        keyboard.binding.key7.performClick()
        keyboard.binding.keyRight.performClick()
        keyboard.setFingerPrint(true)
        keyboard.binding.keyRight.performClick()
        keyboard.blocked = true
        keyboard.binding.key1.performClick()

        // Traced: key 7 sends 7; the right key sends -2 without fingerprint and -3 after
        // setFingerPrint(true); key 1 sends nothing once blocked, so three codes in all.
        assertEquals(listOf(7, -2, -3), pressed)
    }
}
