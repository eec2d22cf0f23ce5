/*
 * Adapts a Kotlin lambda to TextView.OnEditorActionListener; the lambda's Boolean decides whether
 * the editor action is consumed.
 */
package app.ui

import android.view.KeyEvent
import android.widget.TextView

class EditorActionDelegate2(
    val delegate: (TextView, Int, KeyEvent?) -> Boolean,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean = delegate(v, actionId, event)
}
