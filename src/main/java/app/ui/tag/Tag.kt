/*
 * Draws a tag as a single Text whose modifier gives the rounded clip, the fill and the padding, so
 * no wrapping box is needed. Both the fill and the text colour are ThemeColors resolved against
 * the current theme's colors.
 */
package app.ui.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor

/** How a tag is filled: one theme colour. */
sealed class TagBackground {
    /**
     * This is the only kind of fill. Tag's when expression must be extended if another subtype is
     * added.
     */
    data class Solid(val color: ThemeColor) : TagBackground()
}

/** A short one-line label on a rounded fill, such as the yearly intro's discount tag. */
@Composable
fun Tag(
    text: UiText,
    textColor: ThemeColor,
    background: TagBackground,
    modifier: Modifier = Modifier,
) {
    val fill = when (background) {
        is TagBackground.Solid -> colors.resolveColor(background.color)
    }
    // The clip comes before the background, so the fill takes the rounded shape. The padding comes
    // after it, so the 8 by 4dp inset sits inside the fill.
    Text(
        text = text.getPlainText(LocalContext.current),
        modifier = modifier
            .clip(shapes.rounded)
            .background(fill)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = colors.resolveColor(textColor),
        maxLines = 1,
        style = typography.body2SemiBold,
    )
}
