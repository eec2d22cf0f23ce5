/*
 * Checks the Unicode type of each inserted character. A single surrogate or other-symbol character
 * rejects the whole edit by returning an empty string. Otherwise the source is returned as is.
 */
package app.ui2

import android.text.InputFilter
import android.text.Spanned

/**
 * Rejects input containing surrogate or other-symbol characters.
 */
class ControlCharFilter : InputFilter {

    @Suppress("PrivatePropertyName")
    private val SURROGATE_TYPE = Character.SURROGATE

    @Suppress("PrivatePropertyName")
    private val OTHER_SYMBOL_TYPE = Character.OTHER_SYMBOL

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        for (i in start until end) {
            // Character.getType returns an Int, narrowed here to match the Byte constants. A null
            // source returns null, which leaves the edit unchanged.
            val type = source?.get(i)?.let { Character.getType(it).toByte() } ?: return source
            if (type == SURROGATE_TYPE || type == OTHER_SYMBOL_TYPE) return ""
        }
        return source
    }
}
