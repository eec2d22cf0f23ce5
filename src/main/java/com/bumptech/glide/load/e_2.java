/*
 * Asks a parser for the orientation held in an InputStream, passing along the ArrayPool, then
 * resets the stream to its mark.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public final class e_2 implements ImageHeaderParserUtils.OrientationReader {
    public final ArrayPool b;
    public final InputStream a;

    public e_2(InputStream inputStream, ArrayPool arrayPool) {
        this.a = inputStream;
        this.b = arrayPool;
    }

    @Override
    public final int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream inputStream = this.a;
        try {
            return imageHeaderParser.getOrientation(inputStream, this.b);
        } finally {
            // Runs on failure too; reset relies on the stream having been marked before this call.
            inputStream.reset();
        }
    }
}
