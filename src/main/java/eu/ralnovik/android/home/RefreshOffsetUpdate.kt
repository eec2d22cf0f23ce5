/*
 * Per-frame block for RefreshAnimation's decay: it re-checks whether the list is at its top,
 * shifts the state's scroll offset by how far the decay has moved past the state's height, and
 * ends the work by cancelling the scope once the offset reaches zero.
 */
package eu.ralnovik.android.home

import androidx.compose.foundation.lazy.LazyListState
import collapsible.CollapsibleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.Unit

class RefreshOffsetUpdate(
    private val state: CollapsibleState,
    private val listState: LazyListState,
    private val scope: CoroutineScope
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        val isLast = listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
        state.setRefreshing(isLast)

        // With height 200, value 230 and offset 50, the new offset is 50 - 30 = 20.
        val newOffset = state.scrollOffset - (value - (state.height + 0F))
        state.setScrollOffset(newOffset)

        // The comparison is exact, so only an offset of precisely 0f triggers the cancel.
        if (state.scrollOffset == 0f) {
            // Cancel the current coroutine scope
            scope.coroutineContext.cancel()
        }
    }
}
