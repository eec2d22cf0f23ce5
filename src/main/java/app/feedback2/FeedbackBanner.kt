/*
 * Renders a full-width feedback banner: a 24dp icon, tinted or not, followed by body text on a
 * rounded, shadowed background. showFeedbackBanner takes a FeedbackStyle and passes its icon and
 * colour tokens to showBanner, which resolves each ThemeColor against the current theme colours
 * while composing.
 */
package app.feedback2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography

/**
 * Draws the banner from raw parameters; the three colour tokens are resolved here, so callers pass
 * theme tokens rather than concrete colours.
 */
@Composable
fun showBanner(
    iconRes: Int,
    iconColor: ThemeColor?,
    text: String,
    bgColor: ThemeColor,
    textColor: ThemeColor
) {
    // Shadow runs before clip, so the shadow is drawn outside the clipped banner shape. Background
    // comes after fillMaxWidth so it covers the full width, and padding comes last so it only
    // insets the content.
    Row(
        modifier = Modifier
            .shadow(
                elevation = 40.dp,
                shape = shapes.medium,
                ambientColor = Color(0x26000000),
                spotColor = Color(0x26000000)
            )
            .clip(shapes.medium)
            .fillMaxWidth()
            .background(colors.resolveColor(bgColor))
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before size, so the 12dp gap sits outside the 24dp icon and the icon slot
        // takes 36dp in all. A null iconColor gives no colour filter, which keeps the drawable's
        // own colours, and the null contentDescription makes accessibility services skip the icon.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp)
                .size(24.dp),
            colorFilter = iconColor?.let { ColorFilter.tint(colors.resolveColor(it)) }
        )
        Text(
            text = text,
            color = colors.resolveColor(textColor),
            style = typography.body,
        )
    }
}

@Composable
fun showFeedbackBanner(text: String, style: FeedbackStyle) {
    // The style's fields are passed by position, so their order has to match showBanner's
    // parameter order.
    showBanner(style.iconRes, style.iconColor, text, style.backgroundColor, style.textColor)
}
