package app.ui.label

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getColorsOld
import androidx.compose.material3.HorizontalDivider

/**
 * List content renders UI models in one of 2 ways:
 *
 * [RenderUiModel] renders the UI model in a [Column] without being wrapped in a
 * [androidx.compose.foundation.lazy.LazyColumn].
 *
 * [AddUiModelItems] adds the items to the receiving [LazyListScope]; they are expected
 * to be rendered in a [androidx.compose.foundation.lazy.LazyColumn].
 *
 * ```
 * LazyColumn {
 *     ...
 *     AddUiModelItems(myListUiModel, Modifier)
 *     ...
 * }
 * ```
 */

/**
 * Clip shapes for the first, last and only items in a clipped [KListUiModel.ListEntry.ItemListEntry].
 */
val FirstItemPadding = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
/**
 * Top corners are square and bottom corners are 16dp, so a run of items reads as one card rounded
 * only at its outer ends.
 */
val LastItemPadding = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
val SingleItemPadding = RoundedCornerShape(16.dp, 16.dp, 16.dp, 16.dp)

/**
 * Renders the item list entry's items one below the other, with a divider between them.
 */
@Composable
fun ColumnScope.RenderItemList(
    itemList: KListUiModel.ListEntry.ItemListEntry,
    modifier: Modifier = Modifier
) {
    val items = itemList.items
    items.forEachIndexed { itemIndex, item ->
        RenderItem(item, items.size, itemIndex, itemList.clipContent, modifier)
        // Dividers go only between items. N items produce N-1 dividers and none trail after the
        // last one.
        if (itemIndex < items.size - 1) {
            // Add a divider since it's not the last item
            val dividerColor = getColorsOld().iconSecondary1.copy(alpha = .1f)
            HorizontalDivider(
                modifier = modifier
                    .background(
                        getColorsOld().backgroundPrimary1
                    ),
                color = dividerColor
            )
        }
    }
}

/**
 * Renders the provided [uiModel] in a [Column] without a scrollable container.
 *
 * @param uiModel the model to render
 * @param modifier the modifier to apply to the column.
 */
@Composable
fun RenderUiModel(
    uiModel: KListUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        uiModel.items.forEachIndexed { index, it ->
            when (it) {
                is KListUiModel.ListEntry.HeaderEntry -> {
                    // A header directly after an item list is marked as divided. For the first
                    // entry, index - 1 is -1, getOrNull returns null, and the header is not
                    // divided.
                    Banner(
                        header = it,
                        isDivided = uiModel.items.getOrNull(index - 1) is KListUiModel.ListEntry.ItemListEntry,
                    )
                }
                is KListUiModel.ListEntry.ItemListEntry -> {
                    RenderItemList(it)
                }
            }
        }
    }
}

/**
 * This draws one list item. The item's position within its list decides which corners are rounded
 * when clipContent is true.
 */
@Composable
fun RenderItem(
    item: ListItem,
    itemCount: Int,
    itemIndex: Int,
    clipContent: Boolean,
    modifier: Modifier = Modifier
) {
    // The shadow is applied before the clip, so it is drawn from the unclipped bounds. The
    // background comes after the clip, so it fills only the rounded shape.
    ItemView(
        item = item,
        modifier = modifier
            .shadow(
                elevation = 8.dp,
                ambientColor = Color(0x26000000),
                spotColor = Color(0x26000000),
            )
            .composed {
                var itemModifier = this@composed
                if (clipContent) {
                    // A single item is both first and last, so it needs all four corners rounded.
                    // The index match below would give it only the top ones.
                    if (itemCount == 1) {
                        itemModifier = itemModifier
                            .clip(SingleItemPadding)
                    } else {
                        // Middle items stay unclipped, so only the outer corners of the whole list
                        // are rounded. For 3 items, index 0 gets the top corners, index 2 the
                        // bottom, and index 1 neither.
                        itemModifier = when (itemIndex) {
                            0 -> itemModifier.clip(
                                FirstItemPadding
                            )
                            itemCount - 1 -> itemModifier.clip(
                                LastItemPadding
                            )
                            else -> itemModifier
                        }
                    }
                }
                itemModifier.background(
                    getColors().surface.primary
                )
            }
    )
}

/**
 * Adds [KListUiModel]'s list items to the receiving [LazyListScope] as individual items.
 *
 * @param uiModel the model to render
 * @param modifier the modifier to apply to each list item.
 */
fun LazyListScope.AddUiModelItems(
    uiModel: KListUiModel,
    modifier: Modifier
) {
    // Each header, item and divider becomes its own lazy item. Clip corners therefore depend on
    // the index passed in, not on neighbouring composables.
    uiModel.items.forEachIndexed { index, it ->
        when (it) {
            is KListUiModel.ListEntry.HeaderEntry -> {
                item {
                    Banner(
                        header = it,
                        isDivided = uiModel.items.getOrNull(index - 1) is KListUiModel.ListEntry.ItemListEntry,
                        modifier = modifier
                    )
                }
            }
            is KListUiModel.ListEntry.ItemListEntry -> {
                it.items.forEachIndexed { itemIndex, listItem ->
                    item {
                        RenderItem(listItem, it.items.size, itemIndex, it.clipContent, modifier)
                    }
                    // This mirrors RenderItemList: one divider item follows every list item except
                    // the last.
                    if (itemIndex < it.items.size - 1) {
                        item {
                            // Add a divider since it's not the last item
                            val dividerColor = getColorsOld().iconSecondary1.copy(alpha = .1f)
                            HorizontalDivider(
                                modifier = modifier.background(
                                    getColorsOld().backgroundPrimary1
                                ),
                                color = dividerColor
                            )
                        }
                    }
                }
            }
        }
    }
}
