/*
 * Draws an inner screen's top bar as a 56 dp high, full-width row that holds one icon button. The
 * model supplies the tap action and a theme colour key. The image is always the big left arrow,
 * whatever the NavigationIcon subtype. The colour key is turned into a Color against the palette
 * of the current theme.
 */
package ui.topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors

/** The top bar of an inner screen: the navigation icon at the start, in the model's colour. */
@Composable
fun InnerTopBarComponent(model: InnerTopBarUiModel, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp)
    ) {
        // The tap goes straight to the model's onClick; the bar keeps no state of its own.
        IconButton(onClick = model.navigationIcon.onClick) {
            Icon(
                painter = painterResource(R.drawable.ic_default_arrow_big_left),
                contentDescription = null,
                tint = ThemeColors.resolveColor(getColors(), model.iconColor)
            )
        }
    }
}
