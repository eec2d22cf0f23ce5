/*
 * Asks a parser for the image type of a held InputStream, then resets the stream so the next
 * reader starts again from its mark.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;

public final class a_2 implements ImageHeaderParserUtils.TypeReader {
    public final InputStream a;

    public a_2(InputStream inputStream) {
        this.a = inputStream;
    }

    @Override
    public final ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream inputStream = this.a;
        try {
            return imageHeaderParser.getType(inputStream);
        } finally {
            // Runs on failure too; reset relies on the stream having been marked before this call.
            inputStream.reset();
        }
    }
}
