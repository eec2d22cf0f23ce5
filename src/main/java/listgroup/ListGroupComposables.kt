/*
 * Renders a rounded card as a column with an optional segmented-control header, followed by one
 * body picked from ListGroupUiModel. The body is a centered loader while loading, EmptyView when
 * there are no items, and otherwise the items wrapped in a single-entry KListUiModel. EmptyView
 * stacks a full-width background image under a centered column holding an icon, a title, an
 * optional subtitle and an optional button. The loading check comes before the emptiness check, so
 * an empty list still shows the loader until isLoading turns false.
 */
package listgroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography

import ui.button.LegacyButton
import ui.button.KButtonColors
import ui.button.KButtonSize

import app.ui.label.RenderUiModel
import app.ui.label.KListUiModel

import app.loading.ColoredLoader

import app.ui.text.UiText

import segmentedcontrol.SegmentedControl

@Composable
fun ListGroup(
    uiModel: ListGroupUiModel,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background so the primary background is painted inside the medium shape;
    // reversing them would paint square corners outside the clip.
    Column(modifier = modifier.clip(shapes.medium).background(colors.background.primary)) {
        // The branches cover the only ListHeader subtype and null, where null means no header row
        // is drawn.
        when (val header = uiModel.header) {
            is ListGroupUiModel.ListHeader.SegmentedControl -> {
                // The bottom padding (8dp) is half the top padding (16dp), so the header sits
                // closer to the body below it.
                SegmentedControl(
                    uiModel = header.uiModel,
                    modifier =
                        Modifier
                            .padding(horizontal = 16.dp)
                            .padding(
                                top = 16.dp,
                                bottom = 8.dp,
                            ),
                )
            }
            null -> Unit
        }
        // Exactly one body is shown. Loading wins over an empty list, and the items are only
        // rendered when not loading and itemList is non-empty.
        if (uiModel.isLoading) {
            Box(
                modifier = Modifier.padding(vertical = 50.dp).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                ColoredLoader(
                    color = colors.icon.brand,
                    modifier = Modifier.size(50.dp),
                )
            }
        } else if (uiModel.itemList.isEmpty()) {
            // Full width is passed in so the empty-state background image spans the card.
            EmptyView(uiModel = uiModel.emptyViewUiModel, modifier = Modifier.fillMaxWidth())
        } else {
            // The whole itemList becomes one ItemListEntry with clipContent = true, rather than
            // one entry per item.
            RenderUiModel(
                uiModel =
                    KListUiModel(
                        listOf(
                            KListUiModel.ListEntry.ItemListEntry(
                                items = uiModel.itemList,
                                clipContent = true,
                            ),
                        ),
                    ),
            )
        }
    }
}

@Composable
fun EmptyView(
    uiModel: ListGroupUiModel.EmptyViewUiModel,
    modifier: Modifier = Modifier,
) {
    // The Box overlays its children. The background image sets the height, the column is centered
    // on top of it, and 16dp is kept below both.
    Box(modifier = modifier.padding(bottom = 16.dp)) {
        Image(
            painter = painterResource(id = uiModel.backgroundImg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        )
        // The column is centered inside the Box, so if its content grows taller than the
        // background image, it overflows the image evenly above and below.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = uiModel.img),
                contentDescription = null,
                modifier = Modifier.size(108.dp),
            )
            // The context is read once and reused to resolve both the title and the subtitle
            // UiText.
            val context = LocalContext.current
            // A 72dp horizontal inset narrows the centered title so it wraps well inside the image
            // width.
            Text(
                text = uiModel.title.getPlainText(context),
                style = typography.headline,
                modifier =
                    Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 72.dp),
                textAlign = TextAlign.Center,
            )
            // When subtitle is null, no subtitle Text is emitted and no gap is left for it.
            uiModel.subtitle?.let { subtitle ->
                Text(
                    text = subtitle.getPlainText(context),
                    style = typography.body.copy(color = colors.text.secondary),
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 72.dp),
                    textAlign = TextAlign.Center,
                )
            }
            // Only haveButton decides whether the button appears. A null buttonText falls back to
            // UiText.Empty, and buttonIcon is passed through even when it is null.
            if (uiModel.haveButton) {
                LegacyButton(
                    title = uiModel.buttonText ?: UiText.Empty,
                    modifier =
                        Modifier
                            .padding(top = 24.dp)
                            .wrapContentWidth(),
                    colors = KButtonColors.secondaryColors(),
                    size = KButtonSize.mediumSize(),
                    onClick = uiModel.onButtonClickAction,
                    startIcon = uiModel.buttonIcon,
                )
            }
        }
    }
}
