package app.extensions

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import java.util.concurrent.TimeUnit

/**
 * Hands the text to [onText] once it has stopped changing for [delay] (in [unit]); each change
 * restarts the wait.
 */
class DebouncingTextWatcher(
    private val unit: TimeUnit,
    private val delay: Long = 300,
    private val onText: (String?) -> Unit,
) : TextWatcher {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun afterTextChanged(s: Editable?) {
        pending?.let { handler.removeCallbacks(it) }
        val text = s?.toString()
        pending = Runnable { onText(text) }.also { handler.postDelayed(it, unit.toMillis(delay)) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
