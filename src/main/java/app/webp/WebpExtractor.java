package app.webp;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import com.google.common.collect.y0_2;

import i6.e0_2;
import i6.h0_2;
import i6.i_2;
import i6.p_2;
import i6.q_2;
import i6.r_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.List;

import q5.y_2;

/**
 * Sniffs for a single WebP image by its RIFF/WEBP header. Output wiring, seeking and reading all
 * go to webpReader, which is built with the image/webp type.
 */
public final class WebpExtractor implements p_2 {
    /**
     * Four-byte scratch array shared by both header peeks in b.
     */
    public final y_2 scratch = new y_2(4);
    public final h0_2 webpReader = new h0_2(-1, -1, "image/webp");

    @Override // i6.p_2
    public final void a(r_2 output) {
        this.webpReader.a(output);
    }

    @Override // i6.p_2
    public final boolean b(q_2 input) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        y_2 buffer = this.scratch;
        // The array is refilled from offset 0 for each id, so four bytes is all it needs.
        buffer.D(4);
        byte[] data = buffer.a;
        i_2 peekInput = (i_2) input;
        // Expects a "RIFF" chunk id, then skips the 4-byte size and expects the "WEBP" form type
        peekInput.c(data, 0, 4, false);
        if (buffer.w() != 1380533830) {
            return false;
        }
        // Bytes 4 to 7 hold the RIFF size, which is never checked here.
        peekInput.k(4, false);
        buffer.D(4);
        peekInput.c(buffer.a, 0, 4, false);
        // Returns true only when both ids match. A RIFF file with any other form type at bytes 8
        // to 11 is rejected.
        return buffer.w() == 1464156752;
    }

    @Override // i6.p_2
    public final void c(long position, long timeUs) {
        this.webpReader.c(position, timeUs);
    }

    @Override // i6.p_2
    public final p_2 e() {
        return this;
    }

    @Override // i6.p_2
    public final int i(q_2 input, e0_2 seekPosition) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Reading is fully delegated, so webpReader alone decides the returned result and any seek
        // request.
        return this.webpReader.i(input, seekPosition);
    }

    @Override // i6.p_2
    public final List j() {
        com.google.common.collect.y_2.b_2 initTrigger = com.google.common.collect.y_2.c;
        return y0_2.f;
    }

    @Override // i6.p_2
    public final void release() {
    }
}
