/*
 * Forwards every editor action to the handler and returns its result, which marks the action
 * consumed or not.
 */
package app.ui

import android.view.KeyEvent
import android.widget.TextView

public class EditorActionDelegate(private val handler: Function3<TextView?, Int, KeyEvent?, Boolean>) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean = handler(textView, i, keyEvent)
}
