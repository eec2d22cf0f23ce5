/*
 * Asks a parser for the image type of a held ByteBuffer and rewinds the buffer afterward.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class b_2 implements ImageHeaderParserUtils.TypeReader {
    public final ByteBuffer a;

    public b_2(ByteBuffer byteBuffer) {
        this.a = byteBuffer;
    }

    @Override
    public final ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        ByteBuffer byteBuffer = this.a;
        try {
            return imageHeaderParser.getType(byteBuffer);
        } finally {
            // Sits in finally, so the buffer is rewound even when getType throws, leaving its
            // position ready for the next parser.
            ByteBufferUtil.rewind(byteBuffer);
        }
    }
}
