/*
 * Adapts a three-argument lambda to TextView.OnEditorActionListener, passing each argument through
 * unchanged and returning the lambda's result as whether the action was consumed.
 */
package app.ui

import android.view.KeyEvent
import android.widget.TextView

class EditorActionAdapter(
    private val listener: (TextView?, Int, KeyEvent?) -> Boolean
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val handled = listener(v, actionId, event)
        return handled
    }
}
