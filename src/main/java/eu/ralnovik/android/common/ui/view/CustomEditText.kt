/*
 * Makes the back key drop this field's focus before the input method sees it.
 */
package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class CustomEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
            // Returning false leaves the event unconsumed, so normal back handling still runs.
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
