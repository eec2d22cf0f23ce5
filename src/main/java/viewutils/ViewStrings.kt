package viewutils

import android.view.View
import androidx.annotation.StringRes

/**
 * The string [resId] in this view's context, formatted with [arg] when there is one.
 */
fun View.getStringResource(@StringRes resId: Int, arg: Any?): String =
    if (arg == null) context.getString(resId) else context.getString(resId, arg)
