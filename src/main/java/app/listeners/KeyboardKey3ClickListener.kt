/*
 * Reports key 3 to the keyboard's listener on click, dropping the click while the keyboard is
 * blocked or has no listener.
 */
package app.listeners

import android.view.View
import eu.ralnovik.android.common.ui.view.CustomKeyboardView

internal class KeyboardKey3ClickListener(
    private val keyboard: CustomKeyboardView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!keyboard.blocked) {
            keyboard.listener?.onKeyPressed(3)
        }
    }
}
