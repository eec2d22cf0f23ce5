/*
 * Renders the parts of a label row. Small composables draw each start element, middle content and
 * end element, and ItemView turns a ListItem into a ThreeSlotRow. ItemView maps the item's style
 * to a LabelItemUiModel.Size. It fills the start slot from the CellLayoutSpec, follows each cell
 * with a 16dp gap, sends the label content through MiddleContent with that size, and fills the end
 * slot from the ComponentModel. The size sets the row's height and whether MiddleLabel may wrap.
 */
package app.ui.label

import androidx.compose.foundation.Image
import app.imageprogress.ImageProgress
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import app.ui.clickable.safeRippleClickable
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import io.shimmer

@Composable
fun LabelStartIcon(start: LabelStart.Icon) {
    // The fill and the 8dp inset apply only when backgroundColor is set. For example, a 24dp icon
    // with a background makes a 24 + 2×8 = 40dp box, the same as the avatar, image and logo.
    // Without a background the box adds nothing.
    Box(
        modifier = Modifier.clip(AppTheme.shapes.small)
            .background(start.backgroundColor?.let { AppTheme.colors.resolveColor(it) } ?: Color.Unspecified)
            .padding(start.backgroundColor?.let { 8.dp } ?: 0.dp)
    ) {
        Icon(painter = painterResource(id = start.iconRes), tint = AppTheme.colors.resolveColor(start.tint), contentDescription = null, modifier = Modifier.size(24.dp))
    }
}

@Composable
fun LabelStartAvatar(start: LabelStart.Avatar) {
    // A 40dp circle on the secondary background, with the initials centred as given.
    Box(modifier = Modifier.size(40.dp).clip(CircleShape).background(AppTheme.colors.background.secondary), contentAlignment = Alignment.Center) {
        Text(text = start.initials, style = AppTheme.typography.body2SemiBold.copy(color = AppTheme.colors.text.primary))
    }
}

@Composable
fun LabelStartFlag(start: LabelStart.Flag) {
    // Flags are 24dp and clipped to a circle, smaller than the 40dp image, logo and avatar starts.
    Image(painter = painterResource(id = start.flagRes), contentDescription = null, modifier = Modifier.size(24.dp).clip(CircleShape))
}

@Composable
fun LabelStartImage(start: LabelStart.Image) {
    // Images are clipped to the small theme shape, while logos below use a circle at the same
    // 40dp.
    Image(painter = painterResource(id = start.imageRes), contentDescription = null, modifier = Modifier.size(40.dp).clip(AppTheme.shapes.small))
}

@Composable
fun LabelStartLogo(start: LabelStart.Logo) {
    Image(painter = painterResource(id = start.logoRes), contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
}

@Composable
fun LabelStartIllustration(start: LabelStart.Illustration) {
    // Illustrations are the largest start, at 56dp, and are not clipped.
    Image(painter = painterResource(id = start.illustrationRes), contentDescription = null, modifier = Modifier.size(56.dp))
}

/**
 * Badges always render at SMALL, whatever the size of the row they sit in.
 */
@Composable
fun LabelStartBadge(start: LabelStart.Badge) = renderBadge(start, LabelItemUiModel.Size.SMALL)

@Composable
fun LabelStartLoader() {
    // The loading start: a 40dp circle with the shimmer effect.
    Box(modifier = Modifier.size(40.dp).clip(CircleShape).shimmer())
}

@Composable
fun MiddleLabel(content: LabelContent.Label, size: LabelItemUiModel.Size, modifier: Modifier = Modifier) {
    // A WRAP row lets the label take as many lines as it needs. Every other size keeps it to one
    // line and cuts it with an ellipsis.
    Text(
        text = content.label.asString(LocalContext.current),
        style = titleStyle(size),
        maxLines = if (size == LabelItemUiModel.Size.WRAP) Int.MAX_VALUE else 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
    )
}

@Composable
fun MiddleLabelDescription(content: LabelContent.LabelDescription, size: LabelItemUiModel.Size, modifier: Modifier = Modifier) =
    renderCard(content, size, modifier)

@Composable
fun MiddleTitleLabel(content: LabelContent.TitleLabel, size: LabelItemUiModel.Size, modifier: Modifier = Modifier) =
    renderHeader(content, size, modifier)

/**
 * The loading middle takes no size, so it looks the same in every row height.
 */
@Composable
fun MiddleLoader(modifier: Modifier = Modifier) = renderDivider(modifier)

@Composable
fun LabelEndText(end: LabelEnd.Text) {
    // End text is one line in the secondary colour. No overflow is set, so a long text is cut off
    // without an ellipsis.
    Text(text = end.text.asString(LocalContext.current), style = AppTheme.typography.body2Medium.copy(color = AppTheme.colors.text.secondary), maxLines = 1)
}

@Composable
fun LabelEndSwitch(end: LabelEnd.Switch) {
    ip.KSwitch(end.model)
}

@Composable
fun LabelEndCheckbox(end: LabelEnd.Checkbox) {
    // The checkbox keeps no state of its own. It shows end.checked and reports taps to
    // onCheckedChange, so it only changes when the caller rebuilds the model with the new value.
    Checkbox(checked = end.checked, onCheckedChange = end.onCheckedChange)
}

@Composable
fun LabelEndChevron() {
    // The chevron is the right-pointing icon, tinted tertiary.
    Icon(painter = painterResource(id = R.drawable.ic_back_right), tint = AppTheme.colors.icon.tertiary, contentDescription = null, modifier = Modifier.size(24.dp))
}

/**
 * LARGE rows use the semi-bold title, SMALL and WRAP the medium one, both in the primary text
 * colour.
 */
@Composable
private fun titleStyle(size: LabelItemUiModel.Size) =
    (if (size == LabelItemUiModel.Size.LARGE) AppTheme.typography.body1SemiBold else AppTheme.typography.body1Medium)
        .copy(color = AppTheme.colors.text.primary)

@Composable
private fun MiddleContent(content: LabelContent, size: LabelItemUiModel.Size, modifier: Modifier) {
    // Picks the renderer by content type and passes size and modifier on; the Loader case drops
    // the size.
    when (content) {
        is LabelContent.Label -> MiddleLabel(content, size, modifier)
        is LabelContent.LabelDescription -> MiddleLabelDescription(content, size, modifier)
        is LabelContent.TitleLabel -> MiddleTitleLabel(content, size, modifier)
        LabelContent.Loader -> MiddleLoader(modifier)
    }
}

/**
 * Draws one [ListItem]: its leading cell, its label content and its trailing component, at the
 * height its style gives; the row is clickable only when the item has a click action.
 */
@Composable
fun ItemView(item: ListItem, modifier: Modifier = Modifier) {
    // SMALL gives a 48dp row and LARGE 72dp. LOADER is laid out like WRAP: no fixed height, and
    // the middle is unlimited in lines.
    val size = when (item.style) {
        ListItem.ListItemStyle.SMALL -> LabelItemUiModel.Size.SMALL
        ListItem.ListItemStyle.LARGE -> LabelItemUiModel.Size.LARGE
        ListItem.ListItemStyle.WRAP, ListItem.ListItemStyle.LOADER -> LabelItemUiModel.Size.WRAP
    }
    // Because WRAP's height is Dp.Unspecified, the modifier uses wrapContentHeight for it instead
    // of height(size.height). WRAP rows also pad the middle 16dp above and below, since nothing
    // else gives them vertical room. enabled is passed as true for every item; clicks depend only
    // on onClick.
    ThreeSlotRow(
        startSlot = {
            when (val cell = item.cellLayoutSpec) {
                is CellLayoutSpec.SettingsIconResource -> {
                    // A settings icon goes through LabelStartIcon, so its optional background adds
                    // the 8dp inset there too.
                    LabelStartIcon(LabelStart.Icon(cell.iconRes, cell.colorThemeColor, cell.backgroundColor))
                    Spacer(modifier = Modifier.width(16.dp))
                }
                is CellLayoutSpec.CellLayoutSpecConfig -> {
                    Image(painter = painterResource(id = cell.iconId), contentDescription = null, modifier = Modifier.size(cell.iconSize.size))
                    Spacer(modifier = Modifier.width(16.dp))
                }
                is CellLayoutSpec.ImageContent -> {
                    ImageProgress(cell.uiModel, 40f)
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // With no leading cell there is no gap either, so the label starts at the row's
                // edge.
                null -> {}
            }
        },
        middleSlot = {
            val middleModifier = Modifier.padding(end = 16.dp)
            MiddleContent(item.labelContent, size, if (size == LabelItemUiModel.Size.WRAP) middleModifier.padding(vertical = 16.dp) else middleModifier)
        },
        endSlot = {
            when (val component = item.componentModel) {
                // A Loader component shows Placeholder.
                ComponentModel.Loader -> Placeholder()
                is ComponentModel.IconText -> IconText(component)
                is ComponentModel.KButton -> KButton(component)
                is ComponentModel.KSwitch -> KSwitch(component)
                // A null component leaves the end slot empty.
                null -> {}
            }
        },
        enabled = true,
        modifier = modifier.fillMaxWidth()
            .let { if (size == LabelItemUiModel.Size.WRAP) it.wrapContentHeight() else it.height(size.height) }
            .safeRippleClickable(enabled = item.onClick != null) { item.onClick?.invoke() },
    )
}
