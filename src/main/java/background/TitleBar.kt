/*
 * Draws a small label chip with resolved text, optionally preceded by a tinted 12dp icon, on a
 * background chosen from a Background variant. The text is resolved through the current Context
 * and uppercased when the TextSize asks for it. TextSize also supplies the vertical padding and
 * the corner shape. The modifier chain runs wrap content, then clip, then background, then
 * padding, so the fill covers the padding and stays inside the rounded corners. The icon tint and
 * the text color resolve the same ThemeColor against the theme's colors.
 */
package background

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.text.UiText

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors

@Composable
fun renderTitle(
    title: UiText,
    color: ThemeColor = ThemeColor.textOnColor,
    background: Background,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    textSize: TextSize = TextSize.Small,
    bold: Boolean = false,
) {
    val context = LocalContext.current
    // Shadows the parameter with the plain string; both presets have uppercase true, so "new"
    // becomes "NEW".
    val title = title.getPlainText(context).let { if (textSize.uppercase) it.uppercase() else it }
    // A value of 0 falls back to the theme's shape, otherwise a rounded shape in percent
    val shape = if (textSize.fontSize == 0) getShapes().rounded else RoundedCornerShape(textSize.fontSize)
    // Clipping before the background keeps the fill inside the rounded corners.
    val clipped = modifier.wrapContentSize().clip(shape)
    val themeBackground = when (background) {
        is Background.StaticColor -> clipped.background(
            ThemeColors.resolveColor(getColors(), background.backgroundColor)
                .copy(alpha = background.alpha),
        )

        is Background.GradiantColor -> if (background.animated) {
            // Moves the gradient's start and end along the diagonal
            val transition = rememberInfiniteTransition(label = "")
            // offset runs linearly from 0 to 200 over animationSpeed ms, then restarts at 0.
            val offset by transition.animateFloat(
                initialValue = 0f,
                targetValue = 2 * 100f,
                animationSpec = infiniteRepeatable(tween(background.animationSpeed, easing = LinearEasing)),
                label = "",
            )
            // The gradient spans a 100-pixel diagonal from (offset, offset), and Mirror tiling
            // repeats it back and forth beyond that; at offset 50 one band covers (50,50) to
            // (150,150), so the pattern appears to slide.
            clipped.background(
                Brush.linearGradient(
                    background.backgroundColors,
                    start = Offset(offset, offset),
                    end = Offset(offset + 100f, offset + 100f),
                    tileMode = TileMode.Mirror,
                ),
            )
        } else {
            // Without start and end, the gradient runs from the top-left to the bottom-right of
            // the drawn area and does not move.
            clipped.background(
                Brush.linearGradient(background.backgroundColors),
            )
        }
    }
    // Horizontal padding is fixed at 8dp; vertical padding comes from textSize, 2dp for Small and
    // 4dp for Medium.
    Row(
        modifier = themeBackground.padding(horizontal = 8.dp, vertical = textSize.padding.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        if (icon != null) {
            Image(
                painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp).size(12.dp),
                colorFilter = ColorFilter.tint(ThemeColors.resolveColor(getColors(), color)),
            )
        }
        // A null fontWeight keeps the weight from the label style.
        Text(
            text = title,
            color = ThemeColors.resolveColor(getColors(), color),
            fontWeight = if (bold) FontWeight.Bold else null,
            style = getTypography().label,
        )
    }
}
