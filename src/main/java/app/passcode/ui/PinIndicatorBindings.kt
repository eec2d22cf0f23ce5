/*
 * Styles one PIN indicator. A filled one takes fullColor at full opacity, and an empty one takes
 * emptyColor at 20% opacity. The theme attribute is resolved to a color and applied as the image
 * tint.
 */
package app.passcode.ui

import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageView
import app.ui.color.ColorCompat
import app.ui.text3.resolveAttrResourceId

fun bindPinIndicator(
    view: AppCompatImageView,
    isFilled: Boolean,
    @AttrRes fullColor: Int,
    @AttrRes emptyColor: Int,
) {
    val attrColor = if (isFilled) { fullColor } else { emptyColor }
    view.alpha = if (isFilled) { 1f } else { 0.2f }
    view.imageTintList = ColorStateList.valueOf(ColorCompat.getColor(
        resources = view.resources,
        resId = resolveAttrResourceId(
            attrColor,
            context = view.context,
        ),
    ))
}
