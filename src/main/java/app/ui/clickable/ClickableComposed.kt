/*
 * Adds a clickable modifier with a Material ripple to any Modifier. rippleClickable wraps the work
 * in composed so the Composable clickableComposed can remember an interaction source per element,
 * then hands the click straight to clickable with no throttling.
 */
package app.ui.clickable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import app.theme2.getColorsOld

fun Modifier.rippleClickable(
    enabled: Boolean,
    onClick: () -> Unit
): Modifier {
    // rippleClickable passes null for color, label and role, so the ripple takes the theme's
    // rippleColor and no click label or role is set.
    return composed(
        factory = {
            clickableComposed(
                modifier = this,
                color = null,
                enabled = enabled,
                label = null,
                role = null,
                onClick = onClick
            )
        }
    )
}

@Composable
private fun clickableComposed(
    modifier: Modifier,
    color: Color?,
    enabled: Boolean,
    label: String?,
    role: Role?,
    onClick: () -> Unit
): Modifier {
    val bridge = remember { MutableInteractionSource() }
    return modifier.clickable(
        interactionSource = bridge,
        indication = ripple(
            color = color ?: getColorsOld().rippleColor
        ),
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = onClick
    )
}
