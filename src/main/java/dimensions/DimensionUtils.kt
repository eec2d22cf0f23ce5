package dimensions

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/** Converts design sizes in dp to pixels of the device's screen. */
object DimensionUtils {
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /** [dp] in whole pixels. */
    fun dp(dp: Int): Int = dpToPx(dp).toInt()

    /** A drawable that draws nothing. */
    val TRANSPARENT_DRAWABLE: Drawable get() = ColorDrawable(Color.TRANSPARENT)
}
