package app.ui.color

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat

/**
 * Reads a colour resource without a theme.
 */
object ColorCompat {

    fun getColor(resources: Resources, resId: Int): Int = ResourcesCompat.getColor(resources, resId, null)
}
