package codeapply

import android.text.InputType
import eu.ralnovik.android.designsystem.KTextInputEditText

/**
 * Sets the code field up for codes: the keyboard offers capital letters, as the AllCaps filter set
 * just before keeps them.
 */
fun KTextInputEditText.transformation() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
}
