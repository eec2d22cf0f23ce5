/*
 * Runs a callback when the keyboard's Done action fires. Every editor action, Done or not, is
 * reported as handled, because onEditorAction always returns true.
 */
package app.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorDoneListener(
    private val callback: () -> Unit,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        if (keyCode == EditorInfo.IME_ACTION_DONE) {
            callback.invoke()
        }
        return true
    }
}
