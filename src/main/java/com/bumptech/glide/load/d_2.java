/*
 * Asks a parser for the orientation stored in a held ByteBuffer, passing along the ArrayPool, then
 * rewinds the buffer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class d_2 implements ImageHeaderParserUtils.OrientationReader {
    public final ArrayPool b;
    public final ByteBuffer a;

    public d_2(ByteBuffer byteBuffer, ArrayPool arrayPool) {
        this.a = byteBuffer;
        this.b = arrayPool;
    }

    @Override
    public final int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        ByteBuffer byteBuffer = this.a;
        try {
            return imageHeaderParser.getOrientation(byteBuffer, this.b);
        } finally {
            // Rewinds even when getOrientation throws, so the buffer position is reset for the
            // next reader.
            ByteBufferUtil.rewind(byteBuffer);
        }
    }
}
