/*
 * Gives lazy-grid items a span read from a Compose State on each call, so changing that state
 * resizes items.
 */
package app.hub

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.State

class GridSpanLambda(
    private val spanState: State<Int>
) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(spanState.value)
    }

}
