/*
 * Span lambda that, like SpacingItemEnd, always returns a span of two grid cells.
 */
package telvevo.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

val SpacingItemStart: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(2)
}
