/*
 * Renders one row of an item group inside a lazy list scope, shaped by the row's position and the
 * group's clipping flag. A faint divider follows every row except the last.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.getColors

class ItemContentFunction(
    val itemList: TransactionListUiModel.Element2.ItemList,
    val modifier: Modifier,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val items = itemList.transaction
        val itemCount = items.size
        TransactionItem(
            item = items[index],
            itemCount = itemCount,
            index = index,
            isParentClipContent = itemList.clipContent,
            modifier = modifier
        )
        // With 3 items, indexes 0 and 1 get a divider and index 2 does not, so no line sits below
        // the group.
        if (index < itemCount - 1) {
            HorizontalDivider(
                modifier = modifier.background(getColors().surface.primary),
                color = getColors().text.primary.copy(alpha = 0.10f)
            )
        }
    }
}
