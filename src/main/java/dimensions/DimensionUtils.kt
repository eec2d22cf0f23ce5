package dimensions

import android.content.res.Resources

/** Converts design sizes in dp to pixels of the device's screen. */
object DimensionUtils {
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
