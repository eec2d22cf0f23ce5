/*
 * Reads the model's click, height, lead visual, content and trail. The row is clickable only when
 * onClick is set. Its minimum height is 56dp for SMALL and 72dp otherwise. The middle column takes
 * all the leftover width, which keeps the trail at the row's end. The description line appears
 * only for TitleDescription content.
 */
package ui.strip

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography
import ip.KSwitch

/** Draws a [StripCardUiModel] as one row: round icon, title (and description), trail. */
@Composable
fun KardStripCard(model: StripCardUiModel, modifier: Modifier = Modifier) {
    // getPlainText needs a Context to resolve resource texts.
    val context = LocalContext.current
    // Copying onClick into a local lets the null check smart-cast it for clickable.
    val onClick = model.onClick
    // clickable comes before padding, so the padded area is touchable too; heightIn also comes
    // before padding, so the minimum height includes the 12dp vertical padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = if (model.height == StripCardUiModel.Height.SMALL) 56.dp else 72.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // Only a Round lead draws anything: a 40dp circular image with no content description.
        when (val lead = model.leadVisual) {
            is StripLeadVisual.Round -> Image(
                painter = painterResource(lead.icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp).clip(CircleShape)
            )
        }
        // weight(1f) fills the space between lead and trail, and its padding spaces the text 12dp
        // from both.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(
                text = model.content.title.getPlainText(context),
                color = getColors().text.primary,
                style = getTypography().body1SemiBold
            )
            (model.content as? StripContent.TitleDescription)?.let {
                // Other content types show the title alone.
                Text(
                    text = it.description.getPlainText(context),
                    color = getColors().text.secondary,
                    style = getTypography().body2Medium
                )
            }
        }
        // A Switch trail hands its model straight to KSwitch.
        when (val trail = model.trail) {
            is StripTrail.TrailingIcon -> Icon(
                painter = painterResource(trail.icon),
                contentDescription = null,
                tint = getColors().icon.primary
            )
            is StripTrail.Switch -> KSwitch(trail.model)
            // Without a trail, the text column reaches the row's end padding.
            null -> {}
        }
    }
}
