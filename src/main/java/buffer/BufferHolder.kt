/*
 * Wraps a ByteBuffer as an inline value with a shared empty big-endian instance. Its
 * absolute-offset copy uses a direct array copy when both buffers expose writable arrays, and
 * otherwise copies through duplicates.
 */
package buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder

@JvmInline
public value class BufferHolder(public val buffer: ByteBuffer) {
    public companion object {
        public val EMPTY: BufferHolder = BufferHolder(ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN))
    }

    /**
     * Copies [length] bytes starting at [offset] into [destination] at [destinationOffset],
     * leaving the positions of both buffers unchanged.
     */
    public fun copyTo(destination: ByteBuffer, offset: Int, length: Int, destinationOffset: Int) {
        if (buffer.hasArray() && destination.hasArray() && !buffer.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(buffer.array(), buffer.arrayOffset() + offset, destination.array(), destination.arrayOffset() + destinationOffset, length)
            return
        }
        val source = buffer.duplicate()
        source.position(offset)
        source.limit(offset + length)
        // The duplicate keeps the destination's limit, so put throws if length exceeds that limit
        // minus destinationOffset.
        val target = destination.duplicate()
        target.position(destinationOffset)
        target.put(source)
    }
}
