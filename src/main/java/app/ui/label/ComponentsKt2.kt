/*
 * Renders the individual pieces of a layout cell in Compose, with one function per CellLayoutSpec
 * variant that maps its model onto a single avatar, text, icon or image. Each function applies the
 * caller's modifier to its outermost element and adds its own size, clip and background after it.
 * Colours and shapes are looked up from the theme on every call through getColors, getColorsOld or
 * getShapes, so the functions hold no state of their own.
 */
package app.ui.label

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.avatar2.Size2
import app.avatar2.UserAvatar
import app.imageprogress.ImageProgress
import app.ui.label.CellLayoutSpec
import app.theme2.getColors
import app.theme2.getColorsOld
import app.theme2.getShapes
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors
import io.shimmer

@Composable
fun renderButton(uiModel: CellLayoutSpec.Button, modifier: Modifier = Modifier) {
    // Shows a medium avatar from the model's URL and initials, always without a border.
    UserAvatar(
        avatarUrl = uiModel.avatar,
        size = Size2.Medium,
        modifier = modifier,
        initials = uiModel.initials,
        needBorder = false,
    )
}

@Composable
fun renderTitle(uiModel: CellLayoutSpec.Title, modifier: Modifier = Modifier) {
    // Font size is divided by the font scale so the title ignores the system text scaling
    val density = LocalDensity.current
    // With a font scale of 1.3 the size works out to 15sp, which the system scales back up to the
    // same pixel size as 19.5sp at a scale of 1.0.
    Text(
        modifier = modifier,
        text = uiModel.text,
        fontSize = (19.5f / density.fontScale).sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun renderHeader(uiModel: CellLayoutSpec.Header, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The 48dp rounded square is drawn only when a background colour is set; otherwise the Box
        // wraps just the icon.
        uiModel.backgroundColor?.let { backgroundColor ->
            Box(
                modifier = Modifier
                    .clip(getShapes().medium)
                    .background(ThemeColors.resolveBaseColor(getColorsOld(), backgroundColor))
                    .size(48.dp),
            )
        }
        // The 24dp icon is centred over the 48dp square, and its tint is resolved through the same
        // old-palette lookup as the background.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(uiModel.iconRes),
            contentDescription = null,
            tint = ThemeColors.resolveBaseColor(getColorsOld(), uiModel.iconColor),
        )
    }
}

@Composable
fun renderCaption(uiModel: CellLayoutSpec.Caption, modifier: Modifier = Modifier) {
    // Padding comes after background, so the colour fills the whole 32dp circle and the icon is
    // inset to 24dp inside it.
    Icon(
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(ThemeColors.resolveColor(getColors(), uiModel.backgroundColor))
            .padding(4.dp),
        painter = painterResource(uiModel.iconRes),
        contentDescription = null,
        tint = ThemeColors.resolveColor(getColors(), uiModel.iconColor),
    )
}

@Composable
fun renderCard(uiModel: CellLayoutSpec.Card, modifier: Modifier = Modifier) {
    // The clip is applied before the background, so the background is rounded only when isClipped
    // is true and stays square otherwise.
    val cardModifier = modifier
        .size(uiModel.imageSize.size)
        .let { sized ->
            if (uiModel.isClipped) sized.clip(getShapes().medium) else sized
        }
        .background(ThemeColors.resolveColor(getColors(), uiModel.backgroundColor))

    Image(
        painter = painterResource(uiModel.imageRes),
        contentDescription = null,
        modifier = cardModifier,
    )
}

@Composable
fun renderChip(uiModel: CellLayoutSpec.Chip, modifier: Modifier = Modifier) {
    // The image is loaded from the model's URL, and the given resource id serves as the
    // placeholder.
    ImageProgress(
        url = uiModel.imageUrl,
        placeholderResId = 56,
        modifier = modifier,
    )
}

@Composable
fun renderDivider(modifier: Modifier = Modifier) {
    // RoundedCornerShape(9) takes a percentage, so each corner radius is about 2.2dp on this 24dp
    // box. The clip comes before the shimmer so that its drawing stays inside the rounded shape.
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(RoundedCornerShape(9))
            .shimmer(),
    )
}

@Composable
fun renderPlaceholder(
    uiModel: CellLayoutSpec.Placeholder,
    modifier: Modifier = Modifier,
) {
    // Only the height is fixed here; the width comes from the caller's modifier or from the
    // painter's intrinsic size.
    Image(
        modifier = modifier.height(38.dp),
        painter = painterResource(0),
        contentDescription = null,
    )
}
