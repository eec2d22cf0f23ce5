/*
 * Shows caller-supplied items in a LazyColumn, followed by an optional keyed loading row, and asks
 * for more data when that row scrolls into view. A derived state tracks whether that key is among
 * the visible items. A LaunchedEffect keyed on that state calls loadMore each time the row becomes
 * visible.
 */
package app.ui.lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState

@Composable
fun <T> paginatedList(
    modifier: Modifier = Modifier,
    showLoadingItem: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    items: List<T>,
    loadMore: () -> Unit,
    loadingItemContent: @Composable () -> Unit = {},
    extra: Int = 1,
    itemContent: LazyListScope.(items: List<T>) -> Unit
) {
    val loadingItemVisible by remember {
        derivedStateOf {
            // This string must match the loading item's key below, or loadMore is never called.
            state.layoutInfo.visibleItemsInfo.any { it.key == "loading item" }
        }
    }
    LaunchedEffect(key1 = loadingItemVisible) {
        if (loadingItemVisible)
            loadMore()
    }

    LazyColumn(modifier = modifier, state = state) {
        itemContent(items)
        if (showLoadingItem)
            item(key = "loading item") {
                loadingItemContent()
            }
    }
}
