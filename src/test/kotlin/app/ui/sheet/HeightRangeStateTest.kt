package app.ui.sheet

import org.junit.Assert.assertEquals
import org.junit.Test

class HeightRangeStateTest {

    @Test
    fun scrollCollapsesTheHeaderWithinItsRangeOnlyWhileEnabled() {
        val state = HeightRangeState(40..100)
        assertEquals(100f, state.height)
        assertEquals(1f, state.progress)

        // The offset is clamped to the range's span (60): the header shrinks to its lowest height.
        state.setScrollOffset(80f)
        assertEquals(60f, state.scrollOffset)
        assertEquals(-60f, state.consumed)
        assertEquals(40f, state.height)
        assertEquals(0f, state.progress)

        // While disabled the header does not move and takes none of the scroll.
        state.setRefreshing(false)
        state.setScrollOffset(10f)
        assertEquals(60f, state.scrollOffset)
        assertEquals(0f, state.consumed)

        // A restored offset outside the range is pulled back in.
        assertEquals(60f, HeightRangeState(40..100, 200f).scrollOffset)
    }
}
