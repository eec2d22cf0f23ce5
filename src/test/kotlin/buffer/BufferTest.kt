/*
 * Checks the buffer helpers on small wrapped arrays: BufferHolder.copyTo and copyRemainingTo copy
 * byte ranges between ByteBuffers, and sliceOf cuts a window.
 */
package buffer

import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class BufferTest {
    private fun bytes(vararg b: Int) = ByteBuffer.wrap(ByteArray(b.size) { b[it].toByte() })

    @Test
    fun copyToLeavesPositionsAndHandlesReadOnlySources() {
        val target = ByteBuffer.allocate(4)
        // Source bytes 2, 3, 4 land at target indices 1 to 3; a read-only source exposes no
        // array(), so the copy can't go through it.
        BufferHolder(bytes(1, 2, 3, 4, 5).asReadOnlyBuffer()).copyTo(target, 1, 3, 1)
        assertArrayEquals(byteArrayOf(0, 2, 3, 4), target.array())
        assertEquals(0, target.position())
    }

    @Test
    fun copyRemainingToFillsTheDestinationAndSliceOfCutsAWindow() {
        val target = ByteBuffer.allocate(2)
        // From source index 1, as many bytes as the target holds (2) are copied, giving 8, 7; the
        // target's position moves to 2.
        bytes(9, 8, 7, 6).copyRemainingTo(target, 1)
        assertArrayEquals(byteArrayOf(8, 7), target.array())
        assertEquals(2, target.position())
        val slice = bytes(1, 2, 3, 4).sliceOf(2, 2)
        assertEquals(2, slice.remaining())
        assertEquals(3.toByte(), slice.get(0))
    }
}
