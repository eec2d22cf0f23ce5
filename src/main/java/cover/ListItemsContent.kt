/*
 * Lazy-list item content that draws the item at the given index as a CoverPickerUiItem.
 */
package cover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coverpicker.CoverPickerUiItem
import app.coverpicker.CoverPickerUiModel

class ListItemsContent(
    val items: List<Any>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        CoverPickerUiItem(
            uiModel = item as CoverPickerUiModel,
        )
    }
}
