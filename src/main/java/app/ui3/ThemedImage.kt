/*
 * Composable row that shows a drawable beside a line of text. When a theme color is given, the
 * drawable is tinted with that color, resolved against the old color palette.
 */
package app.ui3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors

/**
 * imgModifier is applied to the image only; the row uses its own fixed modifier.
 */
@Composable
fun ThemedImage(
    @DrawableRes icon: Int,
    color: ThemeColor?,
    imgModifier: Modifier,
    info: UiText,
) {

    // The row fills the width with 16dp of bottom spacing, and the image and text are centred
    // vertically against each other.
    Row(
        modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The image is only tinted when a theme color is given.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = imgModifier,
            contentScale = ContentScale.Inside,
            colorFilter = if (color == null) null else ColorFilter.tint(
                ThemeColors.resolveBaseColor(getColorsOld(), color)
            )
        )


        // Resolves info to plain text with the current context, drawn in the primary text color
        // with body typography.
        Text(
            text = info.getPlainText(LocalContext.current),
            color = getColorsOld().textPrimary,
            style = getTypography().body
        )
    }

}
