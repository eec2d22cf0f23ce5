/*
 * Span lambda for a lazy grid item that always returns a span of two grid cells.
 */
package telvevo.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val SpacingItemEnd: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(2)
}
