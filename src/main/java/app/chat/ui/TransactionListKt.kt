/*
 * Lays out transaction groups in a column. Each group's items become rows separated by faint
 * dividers. When a group clips its content, the first and last rows get rounded outer corners so
 * the group reads as one card. The shape constants below feed that choice in TransactionItem.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.chat.ui.TransactionRowComponents.TransactionRow

val singleItemShape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 16.dp)
val firstItemShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
val lastItemShape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)

@Composable
fun ColumnScope.renderItemList(
    itemList: TransactionListUiModel.Element2.ItemList,
    modifier: Modifier = Modifier,
) {
    val items = itemList.transaction
    val itemCount = items.size
    items.forEachIndexed { index, transaction ->
        TransactionItem(
            item = transaction,
            itemCount = itemCount,
            index = index,
            isParentClipContent = itemList.clipContent,
            modifier = modifier,
        )
        if (index < itemCount - 1) {
            HorizontalDivider(
                modifier = modifier.background(getColors().surface.primary),
                color = getColors().text.primary.copy(alpha = 0.10f)
            )
        }
    }
}



@Composable
fun TransactionList(
    uiModel: TransactionListUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // Every element is cast to ItemList, the only subclass Element2 declares. Each group gets
        // the default Modifier, so this function's modifier styles only the column.
        uiModel.elements.forEach { item ->
            renderItemList(
                itemList = item as TransactionListUiModel.Element2.ItemList
            )
        }
    }
}

@Composable
fun TransactionItem(
    item: ChatBubbleParts,
    itemCount: Int,
    index: Int,
    isParentClipContent: Boolean,
    modifier: Modifier = Modifier,
) {
    var m = modifier
    // Rounds only the outer corners of the group when the parent clips its content
    if(isParentClipContent){
        // Order matters here. A lone row matches itemCount == 1 first, so it gets all four corners
        // instead of only the top ones from index == 0. With 4 rows, index 0 gets the top corners,
        // index 3 the bottom corners, and rows 1 and 2 stay square.
        m = when {
            itemCount == 1 -> m.clip(singleItemShape)
            index == 0 -> m.clip(firstItemShape)
            index == itemCount - 1 -> m.clip(lastItemShape)
            else -> m
        }

    }
    // The background comes after the clip, so the fill follows the rounded shape.
    TransactionRow(
        item,
        modifier = m.background(getColors().surface.primary)
    )
}
