/*
 * Keeps a vertical offset between -limit and 0 that absorbs upward scrolls before the child
 * scrolls and downward leftovers after it, leaving flings untouched. offsetFlow turns each offset
 * into a fraction of limit through ScaledAbsFlow and passes it to onUpdate, but only while
 * something collects it.
 */
package scroll.bounds

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach

class BoundedScrollConnection(val limit: Float,onAnimationUpdate: (Float) -> Unit) : NestedScrollConnection {

    val onUpdate : (Float) -> Unit = onAnimationUpdate

    val offset = MutableStateFlow(0f)
    private val scaledFlow = ScaledAbsFlow(offset,this)

    private val notifier : suspend (Float) -> Unit = { onUpdate(it) }

    val offsetFlow = scaledFlow.onEach(notifier)

    /**
     * Clamps and returns only the change actually applied: with limit 100, offset -90 and scroll
     * -30 the offset becomes -100 and (0, -10) is consumed.
     */
    private fun consumeScroll(scroll: Float): Offset {
        val oldOffset = offset.value
        val minOffset = -limit
        val newOffset = (oldOffset + scroll).coerceIn(minOffset, 0f)
        offset.value = newOffset
        return Offset(0f, newOffset - oldOffset)
    }
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        if (available.y >= 0 || offset.value == -limit) Offset.Zero else consumeScroll(
            available.y
        )

    override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (available.y <= 0 || offset.value == 0f) Offset.Zero else consumeScroll(
            available.y
        )

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = Velocity.Zero
}
