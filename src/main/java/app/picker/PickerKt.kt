package app.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.colorsOld
import app.theme2.shapes
import app.theme2.typography
import app.ui.clickable.safeRippleClickable
import app.ui.text.UiText
import app.ui.text3.dpToPx
import app.ui.text3.pxToDp
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveBaseColor
import androidx.compose.ui.unit.Dp

@Composable
fun RowScope.pickerItem(
    modifier: Modifier = Modifier,
    item: SolraVikUiModel,
    isSelected: Boolean = false,
    onClick: (itemId: String) -> Unit,
) {
    val backgroundColor = if (isSelected) {
        colorsOld.backgroundPurple1
    } else {
        colorsOld.backgroundPrimary1
    }

    val textColor = if (isSelected) {
        colorsOld.textPrimaryOnColor1
    } else {
        // Unselected items keep their own theme colour; selected ones switch to contrast text on
        // the selected background.
        resolveBaseColor(colorsOld, item.color)
    }

    Text(
        text = item.text.getPlainText(LocalContext.current),
        modifier = modifier
            .padding(4.dp)
            .shadow(
                elevation = 40.dp,
                shape = shapes.rounded,
                ambientColor = colorsOld.backgroundBlack1.copy(alpha = 0.1f),
                spotColor = colorsOld.backgroundBlack1.copy(alpha = 0.1f),
            )
            .weight(1f, fill = true)
            .clip(shapes.rounded)
            .background(backgroundColor)
            .safeRippleClickable {
                onClick.invoke(item.id)
            }
            .padding(16.dp),
        color = textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = typography.label,
    )
}

@Composable
fun picker(
    modifier: Modifier = Modifier,
    picker: List<SolraVikUiModel>,
    selectedItem: String,
    isWider: Boolean = false,
    footer: UiText? = null,
    onClick: (itemId: String) -> Unit,
) {
    // Keyed on the list so the row layout flag follows a new item list.
    val hasMoreThan3Items = remember(picker) { picker.size > 3 }

    // The items to be rendered in the first row, based on provided props
    val firstRowItems by remember(picker, isWider) {
        // Keyed on the list and the width flag, so the rows follow a new list or width.
        derivedStateOf {
            if (hasMoreThan3Items && isWider) {
                // A wider picker puts the first four items in row one, e.g. six items give 4 here
                // and the remaining two in the second row, which then splits by four as well.
                picker.chunked(4)[0]
            } else if (hasMoreThan3Items && picker.size == 4) {
                // Exactly four items on a normal width split 2 and 2 so both rows are equally
                // full.
                picker.chunked(2)[0]
            } else if (hasMoreThan3Items) {
                picker.chunked(3)[0]
            } else {
                // Three or fewer items all go in the first row; subList(0, size) yields the whole
                // list, and an empty list renders an empty row.
                picker.subList(0, picker.size)
            }
        }
    }

    // The items to be rendered in the second row, based on provided props
    val secondRowItems by remember(picker, isWider) {
        derivedStateOf {
            // Must mirror the first-row rules: four items on a normal width take the second pair
            // here.
            if (hasMoreThan3Items && picker.size == 4 && !isWider) {
                picker.chunked(2)[1]
            } else if (hasMoreThan3Items && picker.size != 4) {
                // With more than four items, the second chunk of three holds items 4-6 (of four
                // when wider, items 5-8); any items past it are never shown.
                picker.chunked(if (isWider) 4 else 3)[1]
            } else {
                null
            }
        }
    }

    var selectedItemCoords by remember {
        mutableStateOf(0f to 0f)
    }

    val currentFooter = remember(footer) { footer }

    Box(
        modifier = modifier
            .clip(shapes.rounded)
            .background(colorsOld.backgroundSecondary2),
    ) {
        Column(
            modifier = Modifier
                .padding(12.dp),
        ) {
            Row {
                firstRowItems.forEach {
                    pickerItem(
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            if (selectedItem == it.id) {
                                // Badge anchor for a first-row item: 26dp in from its right edge
                                // and 8dp below its top, in pixels within its row.
                                selectedItemCoords = coordinates.positionInParent().let { layoutCoordinates ->
                                    layoutCoordinates.x + coordinates.size.width - dpToPx(26) to layoutCoordinates.y + dpToPx(8)
                                }
                            }
                        },
                        item = it,
                        isSelected = selectedItem == it.id,
                        onClick = { onClick(it) },
                    )
                }
            }

            if (hasMoreThan3Items) {
                Row {
                    secondRowItems?.forEach {
                        pickerItem(
                            modifier = Modifier.onGloballyPositioned { coordinates ->
                                if (selectedItem == it.id) {
                                    // A second-row item also adds its own height, the first row's,
                                    // so the badge sits 8dp below its top as well.
                                    selectedItemCoords = coordinates.positionInParent().let { layoutCoordinates ->
                                        layoutCoordinates.x + coordinates.size.width - dpToPx(26) to layoutCoordinates.y + coordinates.size.height + dpToPx(8)
                                    }
                                }
                            },
                            item = it,
                            isSelected = selectedItem == it.id,
                            onClick = { onClick(it) },
                        )
                    }
                }
            }
        }

        // Coordinates stay 0f to 0f until the selected item has been positioned; a badge at
        // exactly x or y zero is never drawn.
        if (currentFooter != null && selectedItemCoords.first != 0f && selectedItemCoords.second != 0f) {
            Text(
                text = currentFooter.getPlainText(LocalContext.current),
                modifier = Modifier
                    .offset(
                        x = Dp(pxToDp(selectedItemCoords.first.toInt())),
                        y = Dp(pxToDp(selectedItemCoords.second.toInt())),
                    )
                    .border(2.dp, colorsOld.backgroundPrimary1, RoundedCornerShape(100.dp))
                    .clip(RoundedCornerShape(100.dp))
                    .background(colorsOld.backgroundNegative)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colorsOld.textPrimaryOnColor1,
            )
        }
    }
}
