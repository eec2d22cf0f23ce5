/*
 * Turns a long press on an unblocked keyboard into onKeyLongPressed with -2 when the back key is
 * displayed, and -3 otherwise.
 */
package app.listeners

import android.view.View
import eu.ralnovik.android.common.ui.view.CustomKeyboardView

internal class KeyboardLongClickListener(
    private val keyboard: CustomKeyboardView,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return with(keyboard) {
            if (!blocked) {
                if (backKeyDisplayed) {
                    listener?.onKeyLongPressed(-2)
                } else {
                    listener?.onKeyLongPressed(-3)
                }
                // The press counts as consumed even when listener is null.
                true
            } else {
                // While blocked, returning false leaves the long press unconsumed.
                false
            }
        }
    }
}
