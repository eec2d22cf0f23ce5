/*
 * Produces a tinted copy of a drawable resource. The colour is resolved from a colour resource id,
 * or the given value is used directly as a colour.
 */
package app.ui2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTinter {
    fun tintDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
        // The drawable is asserted non-null, so an unloadable resource throws here.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        val color = try {
            ContextCompat.getColor(context, colorRes)
        } catch (e: Resources.NotFoundException) {
            // Not a color resource: the value itself is used as the color
            colorRes
        }
        // Calling mutate first gives this drawable its own state, so the tint is not shared with
        // other drawables loaded from the same resource.
        val tintDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(tintDrawable, color)
        return tintDrawable
    }
}
