/*
 * Gives header spacer items a constant lazy-grid span.
 */
package app.ui.label

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class HeaderSpacerLambda(private val spacing: Int) : Function1<LazyGridItemSpanScope, GridItemSpan> {
    /**
     * The span is the constructor's spacing, whatever the scope holds.
     */
    override fun invoke(scope: LazyGridItemSpanScope) =
        GridItemSpan(spacing)
}
