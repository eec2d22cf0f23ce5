package buffer

import java.nio.ByteBuffer

@PublishedApi
internal object HeapBufferPool : BufferPool {
    override fun allocate2(size: Int): ByteBuffer {
        // Each call returns a fresh, zero-filled heap buffer, so nothing is reused.
        return ByteBuffer.allocate(size)
    }

    // Heap buffers need no explicit release
    override fun release(instance: ByteBuffer) {
    }
}
