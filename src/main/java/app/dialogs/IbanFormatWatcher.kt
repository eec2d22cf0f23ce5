/*
 * After each change, rewrites the field's text so that single spaces separate its characters.
 * `formatted` keeps the last output, so the nested callback that the replace triggers is skipped.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher

class IbanFormatWatcher : TextWatcher {

    var formatted = ""

    override fun afterTextChanged(text: Editable) {
        if (formatted != text.toString()) {
            formatted = text.toString().trim().replace(" ", "").asIterable()
                    .joinToString(" ")
            text.replace(0, text.length, formatted, 0, formatted.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
