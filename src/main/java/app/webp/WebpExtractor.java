/*
 * Media3 extractor that recognises WebP data and treats it as one image sample. sniff checks the
 * header through a shared four-byte scratch buffer, while init, seek and read pass straight to a
 * SingleSampleExtractor tagged with the image/webp MIME type. read therefore writes to whatever
 * output was given to init.
 */
package app.webp;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import com.google.common.collect.ImmutableList;

import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

import androidx.media3.common.util.ParsableByteArray;

public final class WebpExtractor implements Extractor {
    /**
     * Reused across sniff calls; reset(4) before each peek restores position 0 and limit 4.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final SingleSampleExtractor webpReader = new SingleSampleExtractor(-1, -1, "image/webp");

    @Override // i6.p_2
    public final void init(ExtractorOutput output) {
        this.webpReader.init(output);
    }

    @Override // i6.p_2
    public final boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray buffer = this.scratch;
        buffer.reset(4);
        byte[] data = buffer.getData();
        // The cast means any other ExtractorInput implementation fails with ClassCastException.
        DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
        // Expects a "RIFF" chunk id, then skips the 4-byte size and expects the "WEBP" form type
        peekInput.peekFully(data, 0, 4, false);
        // readUnsignedInt reads the four peeked bytes big-endian, so the file's byte order must
        // match the constant's.
        if (buffer.readUnsignedInt() != 1380533830) {
            return false;
        }
        // Skips the size field without reading it; with false, these peeks throw EOFException if
        // input ends early.
        peekInput.advancePeekPosition(4, false);
        buffer.reset(4);
        peekInput.peekFully(buffer.getData(), 0, 4, false);
        return buffer.readUnsignedInt() == 1464156752;
    }

    @Override // i6.p_2
    public final void seek(long position, long timeUs) {
        this.webpReader.seek(position, timeUs);
    }

    @Override // i6.p_2
    public final Extractor getUnderlyingImplementation() {
        // No wrapped extractor is exposed; the delegate stays internal.
        return this;
    }

    @Override // i6.p_2
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return this.webpReader.read(input, seekPosition);
    }

    @Override // i6.p_2
    public final List getSniffFailureDetails() {
        // Empty list: no reason is reported when sniff returns false.
        return ImmutableList.of();
    }

    @Override // i6.p_2
    public final void release() {
    }
}
