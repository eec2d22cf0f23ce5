/*
 * Reads image orientation from a file descriptor: the descriptor is rewound, wrapped in a buffered
 * stream backed by the ArrayPool, and handed to the parser along with that same pool. Both paths
 * release the stream's buffer and rewind the descriptor, so its position is restored whether
 * parsing returns or throws.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;

public final class f_2 implements ImageHeaderParserUtils.OrientationReader {
    public final ArrayPool b;
    public final ParcelFileDescriptorRewinder a;

    public f_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool arrayPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = arrayPool;
    }

    @Override
    public final int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
        ArrayPool arrayPool = this.b;
        ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = this.a;
        RecyclableBufferedInputStream commentOrderComparator = null;
        int orientation;
        try {
            // Rewinding before opening the stream makes the parser start at the file's first byte.
            commentOrderComparator = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
            orientation = imageHeaderParser.getOrientation(commentOrderComparator, arrayPool);
        } catch (Throwable th) {
            // Null when the rewind or a constructor threw before the stream existed.
            if (commentOrderComparator != null) {
                commentOrderComparator.release();
            }
            parcelFileDescriptorRewinder.rewindAndGet();
            throw th;
        }
        commentOrderComparator.release();
        // Rewind the descriptor again so the next reader starts at the beginning.
        parcelFileDescriptorRewinder.rewindAndGet();
        return orientation;
    }
}
