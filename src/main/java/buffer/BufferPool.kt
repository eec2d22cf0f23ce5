/*
 * Hands out ByteBuffers by size and takes them back on release.
 */
package buffer

import java.nio.ByteBuffer

public interface BufferPool {
    public fun allocate2(size: Int): ByteBuffer

    public fun release(instance: ByteBuffer)
}
