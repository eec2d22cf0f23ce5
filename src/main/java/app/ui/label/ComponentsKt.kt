/*
 * Turns ComponentModel variants into Compose UI. IconText builds its own row from the model, while
 * KButton and KSwitch only forward their model's fields to the design-system ColoredButton and to
 * ip.KSwitch. Placeholder takes no model and draws a fixed-size shimmering pill. Each composable
 * accepts a caller modifier that is applied to its outermost element.
 */
package app.ui.label

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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

import eu.ralnovik.android.designsystem.compose.theme.colors.resolveBaseColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor

import io.shimmer

import ip.KSwitch

import ui.button.ColoredButton
import ui.button.KButtonSize

import app.theme2.AppTheme

@Composable
fun IconText(
    uiModel: ComponentModel.IconText,
    modifier: Modifier = Modifier
) {
    // Text comes first and the icon after it, both centred vertically.
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        uiModel.text?.let {
            // Limited to one ellipsized line, and its 8dp end padding is applied even when no icon
            // follows.
            Text(
                text = it.asString(LocalContext.current),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.text.primary), modifier = Modifier.padding(end = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        uiModel.imgRes?.let {
            Box(
                modifier = Modifier.clip(AppTheme.shapes.small).background(uiModel.backgroundColor?.let { color -> AppTheme.colors.resolveColor(color) } ?: Color.Unspecified).padding(uiModel.backgroundColor?.let { 4.dp } ?: 0.dp)
            ) {
                Icon(
                    painter = painterResource(id = it),
                    tint = AppTheme.colorsOld.resolveBaseColor(uiModel.imgTint),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

@Composable
fun KButton(
    uiModel: ComponentModel.KButton,
    modifier: Modifier = Modifier
) {
    // The button size is always the medium size, whatever the model holds.
    ColoredButton(
        uiModel.title,
        modifier,
        themeColors = uiModel.colors,
        enabled = uiModel.enabled,
        startIcon = uiModel.iconStart,
        endIcon = uiModel.iconEnd,
        isLoading = uiModel.isLoading,
        size = KButtonSize.mediumSize(),
    )
}

@Composable
fun Placeholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .height(32.dp)
            .width(54.dp)
            .clip(RoundedCornerShape(50))
            .shimmer()
    )
}

@Composable
fun KSwitch(
    uiModel: ComponentModel.KSwitch,
    modifier: Modifier = Modifier
) {
    // Passes the inner SwitchModel rather than the ComponentModel.KSwitch, so the call cannot
    // resolve back to this function.
    KSwitch(
        uiModel.uiModel,
        modifier,
    )
}
