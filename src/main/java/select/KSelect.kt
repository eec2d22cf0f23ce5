/*
 * Draws a one-line, pill-shaped select field as a clickable row: an optional tinted icon, an
 * optional untinted image, a label that ellipsizes, optional helper text and a trailing chevron.
 * Every color is a token from KSelectColors, resolved against the current theme, with enabled or
 * disabled variants picked by isEnable. KSelectModel only unpacks a KSelectUiModel into the same
 * call.
 */
package select

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.getColorsOld
import app.theme2.getTypography
import app.ui.clickable.safeRippleClickable
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.resolve

//region select

@Composable
internal fun KSelect(
    modifier: Modifier = Modifier,
    label: UiText,
    @DrawableRes icon: Int? = null,
    @DrawableRes img: Int? = null,
    helperLabel: UiText? = null,
    colors: KSelectColors = KSelectColors.Defaults.create(),
    isEnable: Boolean = true,
    isEmpty: Boolean = true,
    onClick: () -> Unit,
) {
    // The context is needed to turn the UiText labels into plain strings.
    val context = LocalContext.current
    // Clip comes before the clickable and the background, so both the ripple and the fill follow
    // the rounded shape; padding comes last, so the click area includes it.
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(100))
            .safeRippleClickable(enabled = isEnable, onClick = onClick)
            .background(
                getColorsOld().resolve(
                    colors.backgroundColor.takeIf { isEnable }
                        ?: colors.disabledBackgroundColor,
                ),
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        Arrangement.Start,
        Alignment.CenterVertically,
    ) {
        // The icon uses the disabled tint when isEnable is false; icon and img are independent, so
        // both can show side by side.
        if (icon != null)
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp, end = 8.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(
                    getColorsOld().resolve(
                        colors.iconTintColor.takeIf { isEnable }
                            ?: colors.disableIconTintColor,
                    ),
                ),
            )
        // The image keeps its own colors and gets a wider 38 by 24 dp box.
        if (img != null)
            Image(
                painter = painterResource(img),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp, end = 8.dp)
                    .size(width = 38.dp, height = 24.dp),
            )
        // Weight 1 with fill gives the label all the space left after the other items, so the
        // helper text and chevron stay visible and a long label is cut with an ellipsis. Color
        // priority is disabled, then empty, then normal: isEnable false with isEmpty true gives
        // disableTextColor.
        Text(
            text = label.getPlainText(context),
            modifier = Modifier
                .weight(1f, true)
                .padding(start = 4.dp, end = 24.dp),
            color = getColorsOld().resolve(
                colors.disableTextColor.takeIf { !isEnable }
                    ?: colors.emptyTextColor.takeIf { isEmpty }
                    ?: colors.textColor,
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = getTypography().labelStyle,
        )
        // With no weight, the helper text keeps its natural width beside the label.
        if (helperLabel != null)
            Text(
                text = helperLabel.getPlainText(context),
                color = getColorsOld().resolve(
                    colors.helperTextColor.takeIf { isEnable }
                        ?: colors.disableHelperTextColor,
                ),
                style = getTypography().helperStyle,
            )
        // The chevron is always shown and follows the same tint rules as the icon.
        Image(
            painter = painterResource(R.drawable.ic_chevron_bottom),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(
                getColorsOld().resolve(
                    colors.iconTintColor.takeIf { isEnable }
                        ?: colors.disableIconTintColor,
                ),
            ),
        )
    }
}

/**
 * Every model field is passed explicitly, so none of the KSelect defaults apply here.
 */
@Composable
internal fun KSelectModel(
    modifier: Modifier = Modifier,
    model: KSelectUiModel,
) {
    KSelect(
        modifier = modifier,
        label = model.label,
        icon = model.icon,
        img = model.img,
        helperLabel = model.helperLabel,
        colors = model.colors,
        isEnable = model.isEnable,
        isEmpty = model.isEmpty,
        onClick = model.onClick,
    )
}

//endregion
