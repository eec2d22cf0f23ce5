/*
 * Draws a rounded, fixed-height button whose content is a loader while loading, or otherwise an
 * optional start icon, a one-line title and an optional end icon. LegacyButton takes ready-made
 * colors from KButtonColors. ColoredButton takes theme color tokens and turns them into concrete
 * colors with alpha on each composition. UiModelButton copies the fields of a KButtonUiModel
 * straight into ColoredButton. Both drawing functions take clicks only when the button is enabled,
 * has a handler and is not loading, and they pick colors from `enabled` alone.
 */
package ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.loading.ColoredLoader
import app.theme2.getColors
import app.theme2.getColorsOld
import app.theme2.getShapes
import androidx.compose.foundation.clickable
import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors

/**
 * Colors come from KButtonColors already resolved, so this function does no theme lookup and
 * applies no alpha of its own.
 */
@Deprecated(message = "Use KButton2 instead")
@Composable
fun LegacyButton(
    title: UiText,
    modifier: Modifier = Modifier,
    colors: KButtonColors = KButtonColors.outlineColors(),
    size: KButtonSize = KButtonSize.mediumSize(),
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
) {
    // All three conditions must hold. For example, enabled = true with a handler but isLoading =
    // true gives false, so taps are ignored while the button keeps its enabled colors.
    val clickable = enabled && onClick != null && !isLoading
    
    // Content color depends on the enabled state
    val contentColor = if (enabled) colors.contentColorEnabled else colors.contentColorDisabled
    
    // The caller's modifier is applied first, so its own padding or size sits outside the shape.
    // clip comes before clickable and background, so the ripple and the fill both stay inside the
    // rounded shape.
    Box(
        modifier = modifier.height(size.height)
            .clip(getShapes().rounded)
            .clickable(
                enabled = clickable,
                onClick = {
                    onClick?.invoke()
                }
            )
            .background(if (enabled) colors.backgroundColorEnabled else colors.backgroundColorDisabled),
        contentAlignment = Alignment.Center
    ) {
        // Horizontal padding comes from the size preset, and the parent Box centers the Row as a
        // whole. Arrangement.Start only matters if the Row is given more width than its content
        // needs.
        Row(
            modifier = Modifier
                .padding(horizontal = size.horizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The loader replaces the title and both icons. Unless the caller's modifier fixes the
            // width, the button's width follows the loader size while loading.
            if (isLoading) {
                ColoredLoader(
                    color = contentColor,
                    modifier = Modifier
                        .size(size.loaderSize)
                )
            } else {
                // Both icons have a null contentDescription, so only the title text describes the
                // button to accessibility services. The 8.dp gap always sits on the side that
                // faces the title.
                if (startIcon != null) {
                    Icon(
                        modifier = Modifier.padding(end = 8.dp).size(size.iconSize),
                        painter = painterResource(id = startIcon),
                        contentDescription = null,
                        tint = contentColor
                    )
                }

                // The UiText is resolved with the current Context on each recomposition, and a
                // title too wide for the space is cut to one line with an ellipsis.
                Text(
                    text = title.getPlainText(LocalContext.current),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = size.textStyle.copy(color = contentColor)
                )

                if (endIcon != null) {
                    Icon(
                        modifier = Modifier.padding(start = 8.dp).size(size.iconSize),
                        painter = painterResource(id = endIcon),
                        contentDescription = null,
                        tint = contentColor
                    )
                }
            }
        }
    }
}

/**
 * ColoredButton has the same layout and click gating as LegacyButton, but it resolves its colors
 * from KButtonThemeColors tokens and allows an optional tint override for each icon.
 */
@Composable
fun ColoredButton(
    title: UiText,
    modifier: Modifier = Modifier,
    themeColors: KButtonThemeColors = KButtonThemeColors.secondaryPreset(),
    size: KButtonSize = KButtonSize.mediumSize(),
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    startIconColor: ThemeColor? = null,
    endIconColor: ThemeColor? = null,
) {
    // Of the four state colors, only enabled content keeps the resolved color unchanged. The other
    // three have their alpha replaced with the matching value from themeColors. All four are
    // resolved with resolveBaseColor against getColorsOld().
    val contentColorEnabled = ThemeColors.resolveBaseColor(getColorsOld(), themeColors.contentColorEnabled)
    val backgroundColorEnabled = ThemeColors.resolveBaseColor(getColorsOld(), themeColors.backgroundColorEnabled).copy(alpha = themeColors.backgroundColorEnabledAlpha)
    val contentColorDisabled = ThemeColors.resolveBaseColor(getColorsOld(), themeColors.contentColorDisabled).copy(alpha = themeColors.contentColorDisabledAlpha)
    val backgroundColorDisabled = ThemeColors.resolveBaseColor(getColorsOld(), themeColors.backgroundColorDisabled).copy(alpha = themeColors.backgroundColorDisabledAlpha)

    // The icon overrides are resolved differently, with resolveColor against getColors(). A null
    // override leaves the icon following the content color.
    val startIconColorEnabled = startIconColor?.let { ThemeColors.resolveColor(getColors(), it) }
    val endIconColorEnabled = endIconColor?.let { ThemeColors.resolveColor(getColors(), it) }

    // This is the same gate as in LegacyButton: while loading, clicks are ignored even when
    // enabled is true.
    val clickable = enabled && onClick != null && !isLoading

    Box(
        modifier = modifier.height(size.height)
            .clip(getShapes().rounded)
            .clickable(
                enabled = clickable,
                onClick = {
                    onClick?.invoke()
                }
            )
            .background(if (enabled) backgroundColorEnabled else backgroundColorDisabled),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = size.horizontalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The loader uses the content color for the current enabled state, so a disabled
            // loading button shows the disabled content color.
            if (isLoading) {
                ColoredLoader(
                    color = if (enabled) contentColorEnabled else contentColorDisabled,
                    modifier = Modifier
                        .size(size.loaderSize)
                )
            } else {
                if (startIcon != null) {
                    // An override wins over the content color. When disabled, its alpha is set to
                    // exactly 0.5 rather than multiplied, so an override with alpha 0.8 becomes
                    // 0.5. This local value shadows the startIconColor parameter.
                    val startIconColor = when {
                        startIconColorEnabled != null -> {
                            if (enabled) startIconColorEnabled else startIconColorEnabled.copy(alpha = 0.5f)
                        }
                        enabled -> contentColorEnabled
                        else -> contentColorDisabled
                    }
                    Icon(
                        modifier = Modifier.padding(end = 8.dp).size(size.iconSize),
                        painter = painterResource(id = startIcon),
                        contentDescription = null,
                        tint = startIconColor
                    )
                }

                // The title color always follows the content color for the current state and
                // ignores the icon overrides.
                Text(
                    text = title.getPlainText(LocalContext.current),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = size.textStyle.copy(color = if (enabled) contentColorEnabled else contentColorDisabled)
                )

                if (endIcon != null) {
                    // This follows the same rule as the start icon, using the end override and a
                    // disabled alpha of exactly 0.5.
                    val endIconColor = when {
                        endIconColorEnabled != null -> {
                            if (enabled) endIconColorEnabled else endIconColorEnabled.copy(alpha = 0.5f)
                        }
                        enabled -> contentColorEnabled
                        else -> contentColorDisabled
                    }
                    Icon(
                        modifier = Modifier.padding(start = 8.dp).size(size.iconSize),
                        painter = painterResource(id = endIcon),
                        contentDescription = null,
                        tint = endIconColor
                    )
                }
            }
        }
    }
}

/**
 * UiModelButton maps the model's label, state, handler and icon fields one to one onto
 * ColoredButton. The theme colors and size stay with the caller and are not part of the model.
 */
@Composable
fun UiModelButton(
    uiModel: KButtonUiModel,
    modifier: Modifier = Modifier,
    themeColors: KButtonThemeColors = KButtonThemeColors.secondaryPreset(),
    size: KButtonSize = KButtonSize.mediumSize()
) {
    ColoredButton(
        title = uiModel.label,
        modifier = modifier,
        themeColors = themeColors,
        size = size,
        enabled = uiModel.enabled,
        isLoading = uiModel.isLoading,
        onClick = uiModel.onClick,
        startIcon = uiModel.startIcon,
        endIcon = uiModel.endIcon,
        startIconColor = uiModel.startIconColor,
        endIconColor = uiModel.endIconColor
    )
}
