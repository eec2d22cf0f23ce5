/*
 * No-op text hooks leave subclasses to implement afterTextChanged; beforeTextChanged is final,
 * while onTextChanged can be overridden.
 */
package app.extensions

import android.text.TextWatcher

abstract class EmptyTextWatcher : TextWatcher {
    final override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
}
