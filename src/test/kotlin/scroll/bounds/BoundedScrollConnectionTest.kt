/*
 * Checks a nested-scroll connection capped at 100: upward pre-scroll is consumed only up to the
 * cap, downward post-scroll gives it back, and the collapsed fraction is read from offsetFlow and
 * from the listener.
 */
package scroll.bounds

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BoundedScrollConnectionTest {
    @Test
    fun upwardScrollCollapsesUpToTheLimitAndDownwardRestores() = runBlocking {
        val updates = mutableListOf<Float>()
        val connection = BoundedScrollConnection(100f) { updates += it }
        assertEquals(Offset(0f, -60f), connection.onPreScroll(Offset(0f, -60f), NestedScrollSource.UserInput))
        // Of this -60 only -40 fits, since 60 + 40 reaches 100; the next -10 is not consumed at
        // all.
        assertEquals(Offset(0f, -40f), connection.onPreScroll(Offset(0f, -60f), NestedScrollSource.UserInput))
        assertEquals(Offset.Zero, connection.onPreScroll(Offset(0f, -10f), NestedScrollSource.UserInput))
        assertEquals(1f, connection.offsetFlow.first(), 0f)
        assertEquals(Offset(0f, 25f), connection.onPostScroll(Offset.Zero, Offset(0f, 25f), NestedScrollSource.UserInput))
        assertEquals(0.75f, connection.offsetFlow.first(), 0f)
        assertEquals(listOf(1f, 0.75f), updates)
    }
}
