/*
 * Draws a tappable card, fixed at 80dp tall, from a CalteRixUiModel, with a gradient background, a
 * one-line label and description on the left and an image on the right. The model's UiText fields
 * become annotated strings through remembered derived state. The modifier chain is then built and
 * may gain a static or animated border. After that, the Row and an optional cancel icon are laid
 * out in a Box.
 */
package calterix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColors.resolveGradientColors
import app.ui.clickable.safeRippleClickable
import io.borderAnimatedLinear
import app.theme2.getColors
import app.theme2.getColorsOld
import app.theme2.getShapes
import app.theme2.getTypography

@Composable
fun CalteRix(uiModel: CalteRixUiModel, modifier: Modifier = Modifier) {
    val colors = getColors()
    val context = LocalContext.current
    // The same shape clips the card and is passed to both border variants, so the border follows
    // the card's corners.
    val shape = getShapes().medium
    // remember is keyed on the label, so the label is converted again whenever a new uiModel
    // brings a different label.
    val labelText = remember(uiModel.label, context) {
        derivedStateOf { uiModel.label.toAnnotatedString(context = context) }
    }
    // Same as the label: the description is converted again whenever it changes.
    val descriptionText = remember(uiModel.description, context) {
        derivedStateOf { uiModel.description.toAnnotatedString(context = context) }
    }
    // Clipping comes first, so the gradient and the ripple stay inside the shape; the fixed 80dp
    // height is what the column and image fill.
    var calteRixModifier = modifier.clip(shape = shape).background(brush = Brush.horizontalGradient(colors = resolveGradientColors(colors, uiModel.backgroundColor))).height(80.dp).safeRippleClickable(onClick = uiModel.onClick)
    val borderColor = uiModel.borderColor
    if (borderColor != null) {
        // composed gives the block its own composition scope, where the border colors are resolved
        // from the theme.
        calteRixModifier = calteRixModifier.composed {
            // Both branches draw a 2dp border along the card shape; the animated one cycles its
            // gradient every 5000ms.
            when (borderColor) {
                is CalteRixUiModel.BorderColor.LinearAnimated -> borderAnimatedLinear(width = 2.dp, colors = resolveGradientColors(getColors(), borderColor.colors), durationMillis = 5000, shape = shape)
                is CalteRixUiModel.BorderColor.Static -> border(width = 2.dp, color = resolveColor(getColors(), borderColor.color), shape = shape)
            }
        }
    }
    Box(modifier = calteRixModifier) {
        Row(modifier = Modifier.fillMaxSize()) {
            // The weight gives the text column whatever width is left after the 120dp image, with
            // both lines centred vertically 2dp apart.
            Column(modifier = Modifier.weight(1.0f, fill = true).fillMaxHeight().padding(start = 24.dp), verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically)) {
                Text(text = labelText.value, modifier = Modifier.fillMaxWidth(), color = resolveColor(colors, uiModel.labelColor), overflow = TextOverflow.Ellipsis, maxLines = 1, style = getTypography().bodyBold)
                // The description ignores labelColor and uses the on-color text at 60% alpha.
                Text(text = descriptionText.value, modifier = Modifier.fillMaxWidth(), color = colors.text.onColor.copy(alpha = 0.6f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = getTypography().caption)
            }
            Image(painter = painterResource(id = uiModel.endImgRes), contentDescription = null, modifier = Modifier.fillMaxHeight().width(120.dp))
        }
        // Placed after the Row inside the Box, the icon draws on top of the card at its top-end
        // corner.
        if (uiModel.onCancelClick != null) {
            // A 20dp circle with 2dp inner padding leaves a 16dp cross, set 8dp in from the
            // corner.
            Icon(painter = painterResource(id = R.drawable.ic_cross), contentDescription = null, modifier = Modifier.padding(8.dp).size(20.dp).clip(CircleShape).background(getColorsOld().backgroundBlack1.copy(alpha = 0.5f)).safeRippleClickable { uiModel.onCancelClick() }.padding(2.dp).align(Alignment.TopEnd), tint = colors.icon.onColor)
        }
    }
}
