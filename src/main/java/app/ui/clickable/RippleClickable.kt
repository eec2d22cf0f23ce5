/*
 * Offers a click modifier whose callback goes through a ClickThrottler, plus a Color-to-hex
 * helper.
 */
package app.ui.clickable

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp

fun Modifier.safeRippleClickable(
    enabled: Boolean = true,
    durationMillis: Int = 1000,
    bounded: Boolean = true,
    radius: Float = Dp.Unspecified.value,
    onClick: () -> Unit
): Modifier {
    // composed defers safeRippleComposed until the modifier is applied, so each element remembers
    // its own throttler.
    return composed(
        factory = {
            safeRippleComposed(
                modifier = this,
                color = null,
                enabled = enabled,
                radius = radius,
                bounded = bounded,
                label = null,
                role = null,
                durationMillis = durationMillis,
                onClick = onClick
            )
        }
    )
}

/**
 * Alpha is dropped and channels truncate: red 0.5 gives 127, written as 7f, so opaque white
 * becomes #ffffff.
 */
fun androidx.compose.ui.graphics.Color.toHexString(): String {
    val r = (red * 255).toInt()
    val g = (green * 255).toInt()
    val b = (blue * 255).toInt()
    return "#%02x%02x%02x".format(r, g, b)
}
