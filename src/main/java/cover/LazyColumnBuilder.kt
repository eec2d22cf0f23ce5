/*
 * Fills a lazy list with five placeholder items, each drawn by CoverComposables.itemContent.
 */
package cover

import androidx.compose.foundation.lazy.LazyListScope

object LazyColumnBuilder : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) =
        scope.items(count = 5, itemContent = CoverComposables.itemContent)

}
