/*
 * Copies or views a ByteBuffer's bytes from an explicit offset, leaving the source's position and
 * limit unchanged.
 */
package buffer

import java.nio.ByteBuffer

public fun ByteBuffer.copyRemainingTo(destination: ByteBuffer, srcOffset: Int) {
    // Copies exactly the destination's remaining count, advancing its position.
    val size = destination.remaining()
    if (hasArray() && isReadOnly.not() && destination.hasArray() && destination.isReadOnly.not()) {
        val position = destination.position()
        System.arraycopy(array(), arrayOffset() + srcOffset, destination.array(), destination.arrayOffset() + position, size)
        destination.position(position + size)
        return
    }
    duplicate().let {
        // Limit goes first so srcOffset may lie past the old limit.
        it.limit(srcOffset + size)
        it.position(srcOffset)
        destination.put(it)
    }
}

public fun ByteBuffer.sliceOf(index: Int, sliceSize: Int): ByteBuffer {
    return duplicate().let {
        it.position(index)
        it.limit(index + sliceSize)
        it.slice()
    }
}
