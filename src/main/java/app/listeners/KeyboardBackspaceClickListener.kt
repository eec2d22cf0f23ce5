package app.listeners

import android.view.View
import eu.ralnovik.android.common.ui.view.CustomKeyboardView

internal class KeyboardBackspaceClickListener(
    private val keyboard: CustomKeyboardView,
) : View.OnClickListener {

    /**
     * Sends code -4 with no blocked check, unlike the digit keys.
     */
    override fun onClick(view: View) {
        // Handled even while the keyboard is blocked
        keyboard.listener?.onKeyPressed(-4)
    }
}
