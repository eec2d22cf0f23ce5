/*
 * Forwards each finished edit of the watched text to the form fragment's onInputChanged. The
 * before-change and during-change callbacks do nothing.
 */
package app.onboarding2

import android.text.Editable
import android.text.TextWatcher

class AmountTextWatcher(
    private val target: ParentFormFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        target.onInputChanged()
    }
}
