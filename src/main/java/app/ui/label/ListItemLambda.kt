/*
 * Builds grid-item content that renders one item of an ItemListEntry.
 */
package app.ui.label

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The group's size and clipContent decide the clipping, so with 3 items, index 0 clips the top
 * corners and index 2 the bottom ones.
 */
fun ListItemLambda(
    item: ListItem,
    listModel: KListUiModel.ListEntry.ItemListEntry,
    itemIndex: Int,
    modifier: Modifier
): @Composable LazyGridItemScope.() -> Unit = {
    RenderItem(
        item,
        listModel.items.size,
        itemIndex,
        listModel.clipContent,
        modifier
    )
}
