/*
 * Holds a lazy-list item lambda that draws a CoverPickerPlaceholder and ignores its item scope and
 * index.
 */
package cover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coverpicker.CoverPickerPlaceholder

object CoverComposables {
    val itemContent = @Composable { _: LazyItemScope, _: Int -> CoverPickerPlaceholder() }
}
