/*
 * Builds grid-item content that renders a header entry as a Banner.
 */
package app.ui.label

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * header must be a HeaderEntry or the cast throws; isDivided holds only when the previous entry is
 * an ItemListEntry, so it is false at index 0.
 */
fun HeaderItemLambda(
    header: KListUiModel.ListEntry,
    listModel: KListUiModel,
    itemIndex: Int,
    modifier: Modifier
): @Composable LazyGridItemScope.() -> Unit = {
    Banner(
        header = header as KListUiModel.ListEntry.HeaderEntry,
        isDivided = listModel.items.getOrNull(itemIndex - 1) is KListUiModel.ListEntry.ItemListEntry,
        modifier = modifier
    )
}
