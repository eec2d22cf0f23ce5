package theme

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import eu.ralnovik.android.R

/** The theme's accent colours a vault colour can be. */
private val accentColors = intArrayOf(
    R.color.k_light_accentBlue_1,
    R.color.k_light_accentCoral_2,
    R.color.k_light_accentGrey_2,
    R.color.k_light_accentLightBlue_1,
    R.color.k_light_accentLime_2,
    R.color.k_light_accentMagenta,
    R.color.k_light_accentPink_1,
    R.color.k_light_accentPurple_1,
    R.color.k_light_accentPurple_2
)

/**
 * The accent colour resource whose colour is [colorHex] (a vault's colour, "#RRGGBB"); the grey
 * accent when none matches.
 */
@ColorRes
fun Context.getAccentColor(colorHex: String): Int {
    val color = Color.parseColor(colorHex)
    return accentColors.firstOrNull { ContextCompat.getColor(this, it) == color } ?: R.color.k_light_accentGrey_2
}
