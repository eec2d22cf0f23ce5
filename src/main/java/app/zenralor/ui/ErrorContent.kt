/*
 * Renders the card-delivery tracking progress screen from a CardDeliveryTrackingProgressUiModel as
 * one vertically scrolling column. It shows a nav bar with a back button, an icon, a title, a
 * subtitle, a tracking list row and a shipping-address card. All text comes from UiText values
 * resolved against the current Context. Every user action goes to one of the model's callbacks, so
 * the composable keeps no state beyond the scroll position. The model's flags decide whether the
 * subtitle is a link and whether the address-issue link appears.
 */
package app.zenralor.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.clickable.rippleClickable
import app.ui.label.CellLayoutSpec
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.label.ItemView
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.ui.sections.DrawUiModel
import app.ui.text.UiText.ResourceText
import eu.ralnovik.android.R
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun ProgressContent(uiModel: CardDeliveryTrackingProgressUiModel) {
    // The system back gesture and the nav bar button both call the same onBackAction, so both
    // routes end in the same place.
    BackHandler(onBack = uiModel.onBackAction)
    val context = LocalContext.current

    // The background comes before statusBarsPadding, so the colour also fills the area behind the
    // status bar while the content starts below it.
    Column(
        modifier = Modifier.background(getColors().background.primary).statusBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The nav bar has only a start item, a back button wired to onBackAction.
        DrawUiModel(
            uiModel = KNavBarUiModel(
                startItem = ActionsUiModel.ActionButton(
                    ActionsUiModel.ActionButton.ButtonSide.BOTTOM, onClick = uiModel.onBackAction,
                ),
            ),
        )
        Image(
            painter = painterResource(R.drawable.emoji_address_info),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        // UiText needs the Context to resolve resource-based text into an annotated string.
        val title = uiModel.title.toAnnotatedString(context)
        Text(
            text = title,
            style = getTypography().title,
            color = getColors().text.primary,
            modifier = Modifier.padding(top = 12.dp),
        )

        val subtitle = uiModel.subtitle.toAnnotatedString(context)

        // With showTorlaRa, the subtitle becomes an underlined link calling
        // onCardIssueClick. Otherwise it is plain secondary text. Here rippleClickable comes
        // before padding, so the 4dp top gap is also tappable.
        if (uiModel.showTorlaRa) {
            Text(
                text = subtitle,
                style = getTypography().link1,
                color = getColors().text.brand,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .rippleClickable(enabled = true, onClick = { uiModel.onCardIssueClick() })
                    .padding(top = 4.dp),
            )
        } else {
            Text(
                text = subtitle,
                style = getTypography().body,
                color = getColors().text.secondary,
                modifier = Modifier.padding(top = 4.dp),
            )
        }

        // The trailing arrow icon is added only when a click callback exists, so the row never
        // looks tappable without doing anything.
        val trackingItemModel = ListItem(
            cellLayoutSpec = CellLayoutSpec.CellLayoutSpecConfig(
                R.drawable.emoji_tracking,
                CellLayoutSpec.CellLayoutSpecConfig.IconSize.SMALL,
            ),
            labelContent = LabelContent.Label(uiModel.trackingItemTitle),
            componentModel = if (uiModel.onTrackingItemClick != null) {
                ComponentModel.IconText(R.drawable.ic_back_right)
            } else {
                null
            },
            style = ListItem.ListItemStyle.WRAP,
            onClick = uiModel.onTrackingItemClick,
        )
        // Both paddings come before background, so the surface is inset 16dp from each side with a
        // 32dp gap above it, rather than the gaps being painted.
        ItemView(
            item = trackingItemModel,
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 16.dp)
                .background(getColors().surface.primary, getShapes().medium),
        )

        // The outer 16dp padding is the margin and the inner 16dp is content inset, so the icon
        // sits 32dp from the screen edge.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(getColors().surface.primary, getShapes().medium)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.emoji_error_help),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )

            Column(
                modifier = Modifier.padding(start = 16.dp),
            ) {
                // The address title is a fixed string resource; only the address body below comes
                // from the model.
                val title = ResourceText(R.string.card_delivery_tracking_progress_item_address_title).toAnnotatedString(context)
                Text(
                    text = title,
                    style = getTypography().label,
                    color = getColors().text.primary,
                )
                val subtitle = uiModel.shippingAddressText.toAnnotatedString(context)
                Text(
                    text = subtitle,
                    style = getTypography().caption,
                    color = getColors().text.secondary,
                )
                // Here padding comes before rippleClickable, so, unlike the subtitle link, the 4dp
                // gap above this link does not respond to taps.
                if (uiModel.showTrackingIssue) {
                    Text(
                        text = ResourceText(R.string.card_delivery_tracking_progress_item_address_issue).toAnnotatedString(context),
                        style = getTypography().link2,
                        color = getColors().text.brand,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .rippleClickable(enabled = true, onClick = { uiModel.onAddressIssueClick() }),
                    )
                }
            }
        }
    }
}
