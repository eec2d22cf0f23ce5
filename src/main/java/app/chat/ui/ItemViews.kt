/*
 * Renders chat label rows with Compose: a one-line label, a label with an optional icon and a
 * description beneath it, and a two-bar shimmer placeholder. The two text renderers turn their
 * model's text into annotated strings using the Android context taken from the composition. They
 * style that text with the shared theme.
 */
package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.theme2.colors
import app.theme2.typography
import io.shimmer

object ItemViews {
    /**
     * Shows only the label, kept to one ellipsized line so a long label cannot make the row
     * taller.
     */
    @Composable
    fun renderItem(uiModel: LabelState.Label, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        Text(
            text = uiModel.label.toAnnotatedString(context),
            modifier = modifier,
            style = typography.label.copy(color = colors.text.primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    /**
     * Stacks the label above a row that holds the optional icon and the description. The caller's
     * modifier goes onto the description text, not onto the outer column.
     */
    @Composable
    fun renderDetail(uiModel: LabelState.LabelDescription, modifier: Modifier = Modifier) {
        val context = LocalContext.current
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 22dp height and single line keep the title the same size whatever the
            // label length.
            Text(
                modifier = Modifier.height(22.dp),
                text = uiModel.label.toAnnotatedString(context),
                style = typography.label.copy(color = colors.text.primary),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null icon places no image, so the description starts at the row's edge.
                // Otherwise a 16dp image sits 4dp before the text. It is tinted with SrcIn, so
                // only its shape is kept and it takes the secondary icon color.
                uiModel.icon?.let { iconRes ->
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(16.dp),
                        colorFilter = ColorFilter.tint(colors.icon.secondary, BlendMode.SrcIn)
                    )
                }
                // If singleLine is true, the description is cut to one ellipsized line. If it is
                // false, the text wraps to as many lines as it needs.
                Text(
                    text = uiModel.description.toAnnotatedString(context),
                    modifier = modifier,
                    style = typography.bodySecondary.copy(color = colors.text.secondary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (uiModel.singleLine) 1 else Int.MAX_VALUE
                )
            }
        }
    }

    @Composable
    fun renderSkeleton(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = modifier
                    .height(12.dp)
                    .width(140.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .shimmer()
            )
            Box(
                modifier = modifier
                    .height(12.dp)
                    .width(100.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .shimmer()
            )
        }
    }
}
