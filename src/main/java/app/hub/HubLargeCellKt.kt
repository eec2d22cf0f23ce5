/*
 * Draws a rounded, tappable card from a HubLargeCellUiModel. A text column on the left takes the
 * spare width, and a two-by-two grid of progress icons sits on the right. The card's height
 * follows the taller of the two sides, and tapping anywhere on the card runs the model's onClick.
 */
package app.hub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.clickable.safeRippleClickable
import app.imageprogress.ImageProgress
import app.theme2.getColorsOld
import app.theme2.getShapes
import app.theme2.getTypography

@Composable
fun HubLargeCell(
    uiModel: HubLargeCellUiModel,
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background and the click handler, so both the fill and the ripple
    // are rounded. The click handler comes before the padding, so the 16dp inset is tappable too.
    // IntrinsicSize.Max gives the row a set height that the text column can fill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(getShapes().medium)
            .background(getColorsOld().backgroundSecondary2)
            .safeRippleClickable(enabled = true, onClick = uiModel.onClick)
            .padding(16.dp)
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top
    ) {
        // A weight of 1 gives the texts all the width the icon grid leaves over.
        HubLargeCellTexts(
            modifier = Modifier.weight(1f),
            uiModel = uiModel
        )

        HubLargeCellIcons(
            uiModel = uiModel
        )
    }
}

@Composable
private fun HubLargeCellTexts(
    uiModel: HubLargeCellUiModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Column(modifier = modifier) {
        // The weight makes the title take the column's free height, which pushes the price and
        // subtitle to the bottom of the card.
        Text(
            text = uiModel.title.getPlainText(context),
            modifier = Modifier.weight(1f),
            style = getTypography().title.copy(color = getColorsOld().textPrimary)
        )

        Text(
            text = uiModel.price.getPlainText(context),
            style = getTypography().body.copy(color = getColorsOld().textPrimary)
        )

        // The subtitle line is drawn only when the model has one.
        uiModel.priceSubtitle?.let {
            Text(
                text = it.getPlainText(context),
                style = getTypography().caption.copy(color = getColorsOld().textTertiary)
            )
        }
    }
}

@Composable
fun HubLargeCellIcons(
    uiModel: HubLargeCellUiModel,
    modifier: Modifier = Modifier
) {
    // Each icon is size 48 with 6dp padding on its inner sides, so neighbouring icons sit 12dp
    // apart both across and down.
    Column(modifier = modifier) {
        Row {
            ImageProgress(
                uiModel = uiModel.iconProgressTopStart,
                modifier = Modifier.padding(end = 6.dp, bottom = 6.dp),
                size = 48f
            )

            ImageProgress(
                uiModel = uiModel.iconProgressTopEnd,
                modifier = Modifier.padding(start = 6.dp, bottom = 6.dp),
                size = 48f
            )
        }

        Row {
            ImageProgress(
                uiModel = uiModel.iconProgressBottomStart,
                modifier = Modifier.padding(top = 6.dp, end = 6.dp),
                size = 48f
            )

            ImageProgress(
                uiModel = uiModel.iconProgressBottomEnd,
                modifier = Modifier.padding(start = 6.dp, top = 6.dp),
                size = 48f
            )
        }
    }
}
