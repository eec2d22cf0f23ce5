/*
 * Draws the detail view of one transaction from a TransactionDetailUiModel. On top is a navigation
 * bar with a back button. Below it come a header with the amount, sender, date and illustration,
 * then an icon-and-description row, then a status box, and last an optional help entry. Every
 * UiText is resolved with one Context read at the start, while colors, typography and shapes come
 * from the theme getters on each recomposition. The screen keeps no state of its own: a back tap
 * goes to onBack and a help tap goes to the model's needHelpAction.
 */
package app.transaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.getAlphas
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.RenderItem
import app.ui.label.ListItem
import app.ui.label.CellLayoutSpec.SettingsIconResource
import app.ui.sections.ActionsUiModel
import app.ui.sections.DrawUiModel
import app.ui.sections.KNavBarUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

@Composable
fun TransactionDetailScreen(
    model: TransactionDetailUiModel,
    onBack: () -> Unit
) {
    // One Context serves every UiText conversion below: fromDescription, dateDescription,
    // description and the status text.
    val context = LocalContext.current
    // Modifier order matters here: clip comes before background, so the fill gets the 16dp rounded
    // top corners, and navigationBarsPadding comes after background, so the fill reaches under the
    // navigation bar while the content stays above it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(getColors().background.primary)
            .navigationBarsPadding()
    ) {
        // This top bar has only one item, a start-side action button wired to onBack, tinted with
        // the primary icon color.
        DrawUiModel(
            uiModel = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    side = ActionsUiModel.ActionButton.ButtonSide.BOTTOM,
                    onClick = onBack
                ),
                tint = ThemeColor.iconPrimary
            )
        )

        // The 16dp padding is applied after the 20dp clip, so it insets the children inside the
        // rounded bounds instead of shrinking the clip.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(20.dp))
                .padding(16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // A weight of 1 gives this text column all the width left after the fixed 72dp
                // illustration, so long amounts or descriptions wrap instead of pushing the image
                // aside.
                Column(modifier = Modifier.weight(1f, fill = true)) {
                    Text(
                        model.amount,
                        color = getColors().text.primary,
                        style = getTypography().headline
                    )
                    // fromDescription is converted to an annotated string, so any styled spans it
                    // carries are kept, while the other UiText fields are resolved to plain
                    // strings.
                    Text(
                        model.fromDescription.toAnnotatedString(context),
                        color = getColors().text.secondary,
                        style = getTypography().caption
                    )
                    Text(
                        model.dateDescription.asString(context),
                        color = getColors().text.primary,
                        style = getTypography().body
                    )
                }
                // With a null contentDescription, accessibility services treat the illustration as
                // decorative.
                Image(
                    painter = painterResource(id = model.transactionImage),
                    contentDescription = null,
                    modifier = Modifier.size(72.dp)
                )
            }

            // wrapContentWidth sizes this row to the icon plus the text, not the full width, and
            // the 24dp top padding separates it from the header.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The tint recolors whatever drawable is passed in iconDescription to the theme's
                // primary icon color.
                Image(
                    painter = painterResource(id = model.iconDescription),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(getColors().icon.primary)
                )
                Text(model.description.asString(context), color = getColors().text.primary, style = getTypography().body)
            }
            // The first 24dp padding sits outside the clip and background, forming a gap above the
            // box, while the last 16dp sits inside it, spacing the content from the box edge.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .clip(getShapes().medium)
                    .background(getColors().background.secondary)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted label takes the leftover width, which pushes the status icon and
                // status text to the end of the row.
                Text(
                    stringResource(R.string.transaction_detail_status_label),
                    modifier = Modifier.weight(1f, fill = true),
                    color = getColors().text.secondary,
                    style = getTypography().caption
                )
                // The icon and the text both come from model.status, so they stay in step.
                Image(
                    painter = painterResource(id = model.status.statusIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(getColors().icon.primary)
                )
                Text(
                    text = model.status.status.asString(context),
                    color = getColors().text.primary,
                    style = getTypography().caption
                )
            }
            // The help entry is drawn only when needHelpText is non-null, yet the model requires
            // needHelpAction even when the entry is absent.
            model.needHelpText?.let {
                // It is rendered as a single small list item, index 0 of a count of 1, with
                // clipContent set to false, a question-mark icon in front and a forward arrow at
                // the end.
                RenderItem(
                    item = ListItem(
                        cellLayoutSpec = SettingsIconResource(
                            iconRes = R.drawable.ic_default_questionmark_bubble,
                            colorThemeColor = ThemeColor.iconSecondary
                        ),
                        labelContent = LabelContent.Label(it),
                        componentModel = ComponentModel.IconText(
                            imgRes = R.drawable.ic_back_right,
                        ),
                        style = ListItem.ListItemStyle.SMALL,
                        onClick = model.needHelpAction
                    ),
                    itemCount = 1, itemIndex = 0, clipContent = false
                )
            }
        }
    }
}
