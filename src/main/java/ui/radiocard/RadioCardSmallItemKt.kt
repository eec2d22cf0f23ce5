/*
 * Renders one full-width, 56dp-high radio card row: an optional leading item chosen from
 * RadioCardStartItem, then a single-line title. Colours follow uiModel.isEnabled, the Selected
 * state adds a border and a brand-tinted shadow, and the selected flag only picks the border
 * colour. Leading visuals come from the helpers in RadioCardPartsKt, and taps go straight to
 * onClickAction.
 */
package ui.radiocard

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getShapes
import app.theme2.getTypography
import app.ui.clickable.safeRippleClickable
import ui.galnotro.RadioCard.RadioCardState

@Composable
fun RadioCardSmallItem(
    uiModel: RadioCardSmallItemUiModel,
    state: RadioCardState,
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // Enabled cards use the primary surface, disabled ones tertiary; the switch between them is
    // animated.
    val backgroundColor by animateColorAsState(
        targetValue = if (uiModel.isEnabled) {
            getColors().surface.primary
        } else {
            getColors().surface.tertiary
        },
        label = "Background Color",
    )
    // composed lets the theme lookups inside the chain run during composition; the border is
    // applied first and the shadow wraps it.
    val selectedModifier = modifier
        .fillMaxWidth()
        .height(56.dp)
        .composed {
            // A selected, enabled card gets a border and a tinted shadow
            val bordered = if (state == RadioCardState.Selected && uiModel.isEnabled) {
                border(
                    width = 3.dp,
                    color = if (!selected) getColors().surface.brand else getColors().surface.feedbackDanger,
                    shape = getShapes().small,
                )
            } else {
                this
            }
            if (state == RadioCardState.Selected && uiModel.isEnabled) {
                bordered.shadow(
                    elevation = 6.dp,
                    shape = getShapes().small,
                    clip = true,
                    ambientColor = getColors().surface.brand,
                    spotColor = getColors().surface.brand,
                )
            } else {
                bordered
            }
        }
    // Clip comes before background and the clickable, so the fill and the ripple follow the
    // rounded shape; padding comes last, so the ripple covers the whole card.
    Row(
        modifier = selectedModifier
            .clip(getShapes().small)
            .background(backgroundColor)
            .safeRippleClickable(enabled = true, onClick = onClickAction)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (val startItem = uiModel.startItem) {
            is RadioCardStartItem.Emoji -> EmojiIcon(
                startItem,
                isEnabled = uiModel.isEnabled,
                modifier = Modifier.padding(end = 16.dp),
            )

            is RadioCardStartItem.Icon -> ResourceIcon(
                startItem,
                modifier = Modifier.padding(end = 16.dp),
            )

            // The indicator's selected flag receives isEnabled, so a disabled card shows disabled
            // indicator colours while the check opacity still follows state.
            RadioCardStartItem.Checkbox -> SelectionIndicator(
                state = state,
                selected = uiModel.isEnabled,
                modifier = Modifier.padding(end = 16.dp),
            )

            is RadioCardStartItem.PaymentMethod -> PaymentMethodIcon(
                uiModel = startItem,
                modifier = Modifier.padding(end = 16.dp),
            )

            // With no start item the row holds only the title.
            null -> {}
        }
        val text = uiModel.title.toAnnotatedString(context = LocalContext.current)
        val textColor = if (uiModel.isEnabled) {
            getColors().text.primary
        } else {
            getColors().text.secondarySubtle
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f, true),
            color = textColor,
            // Without a start item the title is centred
            textAlign = if (uiModel.startItem == null) TextAlign.Center else TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getTypography().body2Bold,
        )
    }
}
