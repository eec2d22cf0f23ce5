/*
 * Builds the ripple clickable whose click callback is wrapped in ClickDispatcher with a remembered
 * ClickThrottler, so every press goes through the throttler's invokeIfReady.
 */
package app.ui.clickable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import app.theme2.getColorsOld
import view.throttle.ClickThrottler

@Composable
internal fun safeRippleComposed(
    modifier: Modifier,
    color: Color?,
    enabled: Boolean,
    radius: Float,
    bounded: Boolean,
    label: String?,
    role: Role?,
    durationMillis: Int,
    onClick: () -> Unit
): Modifier {

    val bridge = remember { MutableInteractionSource() }

    // Keyless remember keeps the first durationMillis; later values for the same element don't
    // rebuild the throttler.
    val rippleState = remember {
        ClickThrottler(durationMillis)
    }

    // radius arrives as a raw Float and is rewrapped as Dp; a null color falls back to the theme
    // rippleColor.
    return modifier.clickable(
        interactionSource = bridge,
        indication = ripple(
            bounded = bounded,
            radius = Dp(radius),
            color = color ?: getColorsOld().rippleColor
        ),
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = ClickDispatcher(rippleState, onClick)
    )
}
