/*
 * Draws the small leading visuals of a radio card: a round check indicator, an emoji, a drawable
 * icon and a payment-method icon. Each function takes one case of RadioCardStartItem, or the card
 * state for the indicator, and renders a fixed-size element; the caller supplies spacing through
 * the modifier. The indicator animates its colours and check opacity, so state changes fade rather
 * than jump.
 */
package ui.radiocard

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.getColors
import ui.galnotro.RadioCard.RadioCardState

@Composable
fun SelectionIndicator(
    state: RadioCardState,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Three cases: brand only when the state is Selected and selected is true; disabledBold
    // whenever selected is false, whatever the state; tertiaryBold when selected is true but the
    // state is not Selected.
    val backgroundColor by animateColorAsState(
        targetValue = when {
            state == RadioCardState.Selected && selected -> getColors().surface.brand
            !selected -> getColors().surface.disabledBold
            else -> getColors().surface.tertiaryBold
        },
        label = "Background Color",
    )
    val iconColor by animateColorAsState(
        targetValue = if (selected) {
            getColors().icon.onColor
        } else {
            getColors().icon.secondarySubtle
        },
        label = "Icon Color",
    )
    // The check is visible only in the Selected state; otherwise it fades to fully transparent but
    // stays composed, so a state change only animates opacity.
    val iconAlpha by animateFloatAsState(
        targetValue = if (state == RadioCardState.Selected) 1f else 0f,
        label = "Icon Alpha",
    )

    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .size(28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(eu.ralnovik.android.R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .alpha(iconAlpha),
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}

@Composable
fun EmojiIcon(
    uiModel: RadioCardStartItem.Emoji,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        text = uiModel.unicode,
        modifier = modifier.alpha(if (isEnabled) 1f else .5f),
        fontSize = 19.5.sp / LocalDensity.current.density,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ResourceIcon(
    uiModel: RadioCardStartItem.Icon,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(uiModel.icon),
        contentDescription = null,
        modifier = modifier.size(24.dp),
        colorFilter = uiModel.tint?.let { ColorFilter.tint(it) },
    )
}

@Composable
fun PaymentMethodIcon(
    uiModel: RadioCardStartItem.PaymentMethod,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(uiModel.type.toIconRes()),
        contentDescription = null,
        modifier = modifier.size(24.dp),
    )
}
