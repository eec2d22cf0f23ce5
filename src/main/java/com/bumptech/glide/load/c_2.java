/*
 * Detects an image type by rewinding a file descriptor, reading it through a buffered stream whose
 * arrays come from the ArrayPool, and asking the parser. Success and failure paths both release
 * the buffer and rewind again before returning or rethrowing.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;

public final class c_2 implements ImageHeaderParserUtils.TypeReader {
    public final ArrayPool b;
    public final ParcelFileDescriptorRewinder a;

    public c_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool arrayPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = arrayPool;
    }

    @Override
    public final ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = this.a;
        RecyclableBufferedInputStream commentOrderComparator = null;
        ImageHeaderParser.ImageType type;
        try {
            // Rewinding first makes parsing start at the file's beginning, wherever an earlier
            // reader stopped.
            commentOrderComparator = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), this.b);
            type = imageHeaderParser.getType(commentOrderComparator);
        } catch (Throwable th) {
            // Still null if rewindAndGet or a constructor threw, so there is no buffer to release.
            if (commentOrderComparator != null) {
                commentOrderComparator.release();
            }
            parcelFileDescriptorRewinder.rewindAndGet();
            throw th;
        }
        commentOrderComparator.release();
        // Rewind the descriptor again so the next reader starts at the beginning.
        parcelFileDescriptorRewinder.rewindAndGet();
        return type;
    }
}
