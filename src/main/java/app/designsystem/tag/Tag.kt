package app.designsystem.tag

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

/** How a tag is filled. */
sealed class TagStyle {
    /** The colour at [alpha] behind text in the full colour (the card face's status tag). */
    data class Tinted(val color: ThemeColor, val alpha: Float) : TagStyle()
}

/** A short one-line label on a rounded fill, such as a card's "blocked" or "expires soon". */
@Composable
fun Tag(text: UiText, style: TagStyle, modifier: Modifier = Modifier) {
    val color = when (style) {
        is TagStyle.Tinted -> colors.resolveColor(style.color)
    }
    val alpha = when (style) {
        is TagStyle.Tinted -> style.alpha
    }
    Text(
        text = text.getPlainText(LocalContext.current),
        modifier = modifier
            .clip(shapes.rounded)
            .background(color.copy(alpha = alpha))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = color,
        maxLines = 1,
        style = typography.body2SemiBold,
    )
}
