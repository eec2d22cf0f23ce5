/*
 * Renders a panel from a SyneTorScreenUiModel: SyneTorContent lays out two equal-width cards side
 * by side, then any rows beneath them. CardView stacks an ImageView above a centred title and
 * subtitle. RowItem turns the same SyneTorImage type into a list-item leading spec. Each card and
 * each row forwards taps to its own model's onClick.
 */
package app.synetor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.avatar2.Size2
import app.avatar2.FileInfo
import app.avatar2.AvatarComposables.UserAvatarFromModel
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.clickable.safeRippleClickable
import app.ui.label.ComponentModel
import app.ui.label.ItemView
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.label.CellLayoutSpec
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolve

/**
 * Icon images become a 64dp circle whose 20dp inner padding leaves a 24dp glyph (64 − 2×20).
 * Avatar images use the avatar component with the caller's modifier and no size override.
 */
@Composable
fun ImageView(image: SyneTorImage, modifier: Modifier = Modifier) {
    // Any SyneTorImage subtype other than Icon or Avatar draws nothing and takes no space.
    when (image) {
        is SyneTorImage.Icon ->
            Icon(
                painter = painterResource(image.iconResId),
                contentDescription = null,
                modifier =
                    modifier.size(64.dp)
                        .clip(CircleShape)
                        .background(colors.resolve(image.backgroundColor))
                        .padding(20.dp),
                tint = colors.icon.onColor,
            )
        is SyneTorImage.Avatar ->
            UserAvatarFromModel(
                uiModel =
                    FileInfo(
                        fullName = image.avatarName,
                        size = Size2.Medium,
                        label = image.avatarUrl,
                    ),
                modifier = modifier,
            )
        else -> Unit
    }
}

/**
 * Modifier order matters here. The shadow comes before the clip so it can draw outside the shape.
 * The click sits before the padding, so the whole card is tappable. fillMaxHeight comes last, so
 * the card stretches to the height the parent Row fixes.
 */
@Composable
fun CardView(uiModel: SyneTorCardUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier =
            modifier
                .shadow(elevation = 24.dp, ambientColor = Color.Black, spotColor = Color.Transparent)
                .clip(shapes.medium)
                .background(colors.surface.primary)
                .safeRippleClickable(onClick = uiModel.onClick)
                .padding(horizontal = 8.dp, vertical = 24.dp)
                .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has no extra spacing above it, so it sits directly under the card's 24dp top
        // padding.
        ImageView(image = uiModel.image)
        // The title text is resolved against the current Context before display.
        Text(
            text = uiModel.title.toAnnotatedString(LocalContext.current),
            style = typography.title,
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 16.dp),
        )
        // The subtitle follows the title with no gap, in the secondary text colour.
        Text(
            text = uiModel.subtitle.toAnnotatedString(LocalContext.current),
            style = typography.body,
            color = colors.text.secondary,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Only Icon images appear in rows. An Avatar image yields no leading spec, so the row shows just
 * the title and the trailing arrow.
 */
@Composable
fun RowItem(uiModel: SyneTorRowUiModel, modifier: Modifier = Modifier) {
    val image =
        when (val image = uiModel.image) {
            is SyneTorImage.Avatar -> null
            is SyneTorImage.Icon ->
                CellLayoutSpec.SettingsIconResource(
                    iconRes = image.iconResId,
                    colorThemeColor = ThemeColor.iconOnColor,
                    backgroundColor = image.backgroundColor,
                )
        }
    // Every row uses the small list-item style and a fixed trailing arrow icon.
    ItemView(
        item =
            ListItem(
                cellLayoutSpec = image,
                labelContent = LabelContent.Label(uiModel.title),
                componentModel = ComponentModel.IconText(imgRes = R.drawable.ic_back_right),
                style = ListItem.ListItemStyle.SMALL,
                onClick = uiModel.onClick,
            ),
        modifier = modifier,
    )
}

@Composable
fun SyneTorContent(uiModel: SyneTorScreenUiModel) {
    // The background is applied before the paddings, so the fill covers them. The final padding is
    // 24dp top, 32dp bottom and 24dp on each side.
    Column(
        modifier =
            Modifier.clip(shapes.bottomSheet).background(colors.background.primary)
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 32.dp)
                .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // IntrinsicSize.Min sizes the row to its taller card. Each card's fillMaxHeight then
        // stretches both cards to that height.
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Equal weights split the remaining width evenly. For example, a 408dp sheet minus
            // 48dp padding leaves 360dp, minus the 16dp gap leaves 344dp, giving 172dp per card.
            CardView(uiModel = uiModel.firstCard, modifier = Modifier.weight(1f))
            CardView(uiModel = uiModel.secondCard, modifier = Modifier.weight(1f))
        }
        // The 16dp gap appears only when at least one row follows the cards.
        if (uiModel.rows.isNotEmpty()) {
            Spacer(Modifier.height(16.dp).fillMaxWidth())
        }
        // Rows are emitted in list order with no keys.
        uiModel.rows.forEach { RowItem(it) }
    }
}
