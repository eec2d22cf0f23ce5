/*
 * On each focus change, first forwards the event to the edit text's focusChangeListener, then
 * updates the hint. The hint state depends on focus and on whether the bound field is empty.
 */
package app.ui

import android.view.View
import binding.InputFieldBinding
import eu.ralnovik.android.designsystem.KTextInputEditText

public class TextFieldFocusListener(private val editText: KTextInputEditText, private val binding: InputFieldBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, isFocused: Boolean) {
        // notify the registered focus listener
        editText.focusChangeListener.invoke(view, isFocused)

        // update the hint state for the new focus and text
        if (isFocused && binding.editText.text.isEmpty()) {
            // The hint only animates when the field is empty; with text present, only the
            // hintActive flag follows focus.
            editText.shrinkHint()
            editText.hintActive = true
        } else if (!isFocused && binding.editText.text.isEmpty()) {
            editText.expandHint()
            editText.hintActive = false
        } else if (!isFocused && binding.editText.text.isNotEmpty()) {
            // When focus is lost with text present, the hint is not expanded, so it stays out of
            // the text's way.
            editText.hintActive = false
        } else if (isFocused && binding.editText.text.isNotEmpty()) {
            editText.hintActive = true
        } else {
            val text = editText.text.orEmpty()
            if (text.isNotEmpty()) {
                editText.applyFocusColors(isFocused)
            }
        }
    }
}
