/*
 * Gives item spacer items a constant lazy-grid span.
 */
package app.ui.label

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpacerLambda(private val spacing: Int) : Function1<LazyGridItemSpanScope, GridItemSpan> {
    /**
     * Each call returns GridItemSpan(spacing) and never reads the scope.
     */
    override fun invoke(scope: LazyGridItemSpanScope) =
        GridItemSpan(spacing)
}
