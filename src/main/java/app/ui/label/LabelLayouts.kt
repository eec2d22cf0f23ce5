/*
 * Lays out a list row in three horizontal slots: a start element, a middle that takes the
 * remaining width, and an end element. LabelItem maps a LabelItemUiModel onto ThreeSlotRow. It
 * picks a composable for each slot from the types of start, content and end, and sizes the row
 * from the model's size. It makes the row clickable only when the row is enabled and a handler is
 * set. ThreeSlotRow applies the outer horizontal padding and dims the whole row when disabled.
 */
package app.ui.label

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.ui.clickable.safeRippleClickable

/**
 * Here enabled only sets the alpha to 0.5 and does not block input, so callers must also turn off
 * clicks, as LabelItem does.
 */
@Composable
fun ThreeSlotRow(startSlot: @Composable () -> Unit,
                 middleSlot: @Composable () -> Unit,
                 endSlot: @Composable () -> Unit,
                 enabled: Boolean,
                 modifier: Modifier = Modifier,
                 hasPadding: Boolean = true,
) {
    Box(
        modifier = modifier
            .padding(horizontal = when (hasPadding) {
                true -> 16.dp
                else -> 0.dp
            })
            .alpha(alpha = when (enabled) {
                true -> 1.0f
                else -> 0.5f
            }),
    ) {
        Row(modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            startSlot()
            // The weighted box gets all width left after the start and end slots are measured, so
            // long middle text stays within that space instead of pushing the end element off the
            // row.
            Box(modifier = Modifier.wrapContentHeight().weight(1.0f)) { middleSlot() }
            endSlot()
        }
    }
}

@Composable
fun LabelItem(uiModel: LabelItemUiModel,
              modifier: Modifier = Modifier,
) {
    // SMALL lets the height follow the content, while every other size pins a fixed height taken
    // from size.height.
    val sizedModifier = modifier
        .fillMaxWidth()
        .let {
            when (uiModel.size) {
                LabelItemUiModel.Size.SMALL -> it.wrapContentHeight()
                else -> it.height(uiModel.size.height)
            }
        }
    // Clickable only while enabled and a click handler is set
    val isClickable = uiModel.enabled && uiModel.onClick != null
    // Keyed on uiModel, so the lambda stays the same across recompositions with an equal model; it
    // reads onClick when invoked, so a null handler does nothing.
    val onClick: () -> Unit = remember(uiModel) { { uiModel.onClick?.invoke() } }

    ThreeSlotRow(
        startSlot = {
            Row(modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                when (val start = uiModel.start) {
                    is LabelStart.Icon -> LabelStartIcon(start)
                    is LabelStart.Avatar -> LabelStartAvatar(start)
                    is LabelStart.Flag -> LabelStartFlag(start)
                    is LabelStart.Image -> LabelStartImage(start)
                    is LabelStart.Logo -> LabelStartLogo(start)
                    is LabelStart.Illustration -> LabelStartIllustration(start)
                    is LabelStart.Badge -> LabelStartBadge(start)
                    LabelStart.Loader -> LabelStartLoader()
                    null -> {}
                    else -> {}
                }
                // The 16dp gap is added only when a start element exists, so rows without one
                // begin their middle content right at the padding edge.
                if (uiModel.start != null) {
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        },
        middleSlot = {
            var middleModifier = Modifier.padding(end = 16.dp)
            if (uiModel.size == LabelItemUiModel.Size.WRAP) {
                // Only WRAP adds 16dp of vertical padding to the middle content, while other sizes
                // get the end padding alone.
                middleModifier = middleModifier.padding(vertical = 16.dp)
            }
            when (val content = uiModel.content) {
                is LabelContent.Label -> MiddleLabel(content, uiModel.size, middleModifier)
                is LabelContent.LabelDescription -> MiddleLabelDescription(content, uiModel.size, middleModifier)
                is LabelContent.TitleLabel -> MiddleTitleLabel(content, uiModel.size, middleModifier)
                LabelContent.Loader -> MiddleLoader(middleModifier)
                else -> {}
            }
        },
        endSlot = {
            when (val end = uiModel.end) {
                is LabelEnd.Text -> LabelEndText(end)
                is LabelEnd.Switch -> LabelEndSwitch(end)
                is LabelEnd.Checkbox -> LabelEndCheckbox(end)
                is LabelEnd.Chevron -> LabelEndChevron()
                else -> {}
            }
        },
        enabled = uiModel.enabled,
        modifier = sizedModifier.safeRippleClickable(enabled = isClickable, onClick = onClick),
        hasPadding = uiModel.hasPadding,
    )
}
