package app.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Intrinsics

object ViewInflater {

    // Inflates a layout; the given names label the null checks on the parent and on the result.
    @JvmStatic
    fun inflate(
        parent: ViewGroup?,
        parentName: String,
        layoutRes: Int,
        root: ViewGroup?,
        attachToRoot: Boolean,
        debugTag: String,
    ): View {
        // Throws with parentName in the message when parent is null, so the !! below is never the
        // failure point.
        Intrinsics.checkNotNullParameter(parent, parentName)
        val inflater = LayoutInflater.from(parent!!.context)
        val view = inflater.inflate(layoutRes, root, attachToRoot)
        // If inflate returns null, the exception names debugTag instead of failing later at the
        // caller.
        Intrinsics.checkNotNullExpressionValue(view, debugTag)
        return view
    }

    @JvmStatic
    fun concat(prefix: String, message: String) = prefix + message
}
