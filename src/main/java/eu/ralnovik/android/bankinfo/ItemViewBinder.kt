/*
 * Builds a bottom sheet item binding by looking up five required children in a fixed order. Each
 * lookup happens only after the previous one succeeded. missingId always holds the id being
 * searched for, so the first child that is absent is the one named in the thrown
 * NullPointerException.
 */
package eu.ralnovik.android.bankinfo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import eu.ralnovik.android.R
import eu.ralnovik.android.bankinfo.BottomSheetItemBinding
import eu.ralnovik.android.designsystem.KButton
import androidx.viewbinding.ViewBindings

internal object ItemViewBinder : (View) -> BottomSheetItemBinding {

    override fun invoke(view: View): BottomSheetItemBinding {
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.buttonValidate
        val buttonValidate = ViewBindings.findChildViewById(view, R.id.buttonValidate) as KButton?
        if (buttonValidate != null) {
            missingId = R.id.detail
            val detail = ViewBindings.findChildViewById(view, R.id.detail) as TextView?
            if (detail != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById(view, R.id.subtitle) as TextView?
                    if (subtitle != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                        if (title != null) {
                            // This cast only checks that the root is a LinearLayout. Any other
                            // root throws ClassCastException.
                            view as LinearLayout
                            return BottomSheetItemBinding(buttonValidate, detail, icon, subtitle, title)
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if icon is absent,
        // missingId is R.id.icon here, and subtitle and title are never searched for.
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
