package app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.text3.setOnSafeClickListener
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The debounced click listener of app.ui.text3, under the name most screens use. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) = setOnSafeClickListener(onSafeClick)

/** The same debounced click listener, under the other names some screens use. */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) = setOnSafeClickListener(onSafeClick)

fun View.safeSetOnClickListener(onSafeClick: (View) -> Unit) = setOnSafeClickListener(onSafeClick)

/** A debounced click that also disables the view, so that one tap runs the action once. */
fun View.setDisablingSafeOnClickListener(onSafeClick: (View) -> Unit) = setOnSafeClickListener {
    isEnabled = false
    onSafeClick(it)
}

/** Runs [onDoubleClick] on the second of two clicks that come within the system's double-tap timeout. */
fun View.setOnDoubleClickListener(onDoubleClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick <= ViewConfiguration.getDoubleTapTimeout()) {
            lastClick = 0L
            onDoubleClick(it)
        } else {
            lastClick = now
        }
    }
}

/** The child view with [id]; the layout must have it, else this throws naming the id. */
fun <T : View> View.findViewMandatory(@IdRes id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

fun Snackbar.styleErrorSnackbar(): Snackbar =
    setBackgroundTint(ContextCompat.getColor(context, R.color.k_light_backgroundNegative))

fun Snackbar.stylePositiveSnackbar(): Snackbar =
    setBackgroundTint(ContextCompat.getColor(context, R.color.k_light_backgroundPositive))

/** The manager that holds this fragment; null once the fragment is no longer added. */
fun Fragment.findFragmentManager(): FragmentManager? = if (isAdded) parentFragmentManager else null

/** Shows [fraction] (0 to 1) of the bar; a null fraction leaves the bar as it is. */
fun ProgressBar.setProgressFraction(fraction: Float?) {
    fraction?.let { progress = (it * max).toInt() }
}

/** Opens the system share sheet with [text]. */
fun Context.shareText(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** [shareText] under the name the share buttons use. */
fun Context.share(text: String) = shareText(text)

@JvmName("shareFrom")
fun share(context: Context, text: String) = context.shareText(text)

/** Opens the document at [url] in the app that views it. */
fun Context.openPdf(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        layoutParams = it
    }
}

fun Calendar.getWeekOfYear(): Int = get(Calendar.WEEK_OF_YEAR)

/** Collects this flow while [owner] is at least in [state], and stops when it drops below. */
fun <T> Flow<T>.collectWhenStarted(owner: LifecycleOwner, state: Lifecycle.State, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(state) { collect { action(it) } }
    }
}

/** Observes this LiveData for as long as [owner] lives, under the names the screens use. */
fun <T> LiveData<T>.observeData(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner) { action(it) }

fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner) { action(it) }

@Suppress("DEPRECATION")
fun Activity.getScreenSize(): Size {
    val metrics = android.util.DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }
    return Size(metrics.widthPixels, metrics.heightPixels)
}

/** The colour resource [resId] written as #RRGGBB. */
fun colorToText(resId: Int, context: Context): String =
    String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, resId))

/**
 * Formats a birth date as it is typed: the digits are kept, eight at most, and shown as
 * DD/MM/YYYY with the slashes put in for the user.
 */
class DateMaskWatcher : TextWatcher {
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val digits = s.filter { it.isDigit() }.take(8)
        val masked = buildString {
            digits.forEachIndexed { index, c ->
                if (index == 2 || index == 4) append('/')
                append(c)
            }
        }
        if (masked != s.toString()) {
            editing = true
            s.replace(0, s.length, masked)
            editing = false
        }
    }
}
