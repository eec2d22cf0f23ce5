package app.ui2

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import eu.ralnovik.android.R

@Suppress("unused")
class UsernameCharsetFilter(context: Context) : InputFilter {

    private val allowedChars = context.getString(R.string.allowed_charset_username)

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        for (i in start until end) {
            // A null source ends the scan early, so the method returns null and the change is kept
            // as typed.
            source ?: break
            // One character outside the username set is enough to reject the whole change: the
            // replaced range of dest is returned, so the field keeps its text as it was.
            if (!allowedChars.contains(source[i])) return dest?.subSequence(dstart, dend) ?: ""
        }
        return null
    }
}
