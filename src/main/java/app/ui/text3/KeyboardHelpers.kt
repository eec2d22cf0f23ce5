package app.ui.text3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

private const val KEYBOARD_DELAY_MS = 200L

/** Focuses the view and opens the keyboard for it once the view has settled. */
fun showKeyboardDelayed(context: Context, view: View, flags: Int = InputMethodManager.SHOW_IMPLICIT) {
    view.postDelayed({
        view.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, flags)
    }, KEYBOARD_DELAY_MS)
}

@JvmName("showKeyboardDelayedFrom")
fun Context.showKeyboardDelayed(view: View, flags: Int = InputMethodManager.SHOW_IMPLICIT) =
    showKeyboardDelayed(this, view, flags)

fun hideKeyboard(context: Context, view: View, flags: Int = 0) {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, flags)
}

@JvmName("hideKeyboardFrom")
fun Context.hideKeyboard(view: View, flags: Int = 0) = hideKeyboard(this, view, flags)

/** The keyboard helpers under the object name their Java-style callers use. */
object KeyboardUtils {
    fun hideKeyboard(context: Context, view: View, flags: Int) = app.ui.text3.hideKeyboard(context, view, flags)
}

/** Closes the keyboard of whatever view of [window] holds it. */
fun hideKeyboardFromWindow(activity: Activity, window: Window) = hideKeyboard(activity, window.decorView)

object WindowHelper {
    fun hideKeyboardFromWindow(activity: Activity, window: Window) = app.ui.text3.hideKeyboardFromWindow(activity, window)
}
