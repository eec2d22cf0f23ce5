/*
 * Primitive string value over raw bytes, written through writeEncoded with tag 19 and hashed and
 * compared by content; asString and toString decode it to a String.
 */
package asn1.encoding;

import java.io.IOException;

import org.spongycastle.util.Arrays;
import org.spongycastle.util.Strings;

public final class PrintableStringObject extends GridHeaderBuilder implements StringConvertible {
    public final byte[] octets;

    public PrintableStringObject(byte[] octets) {
        this.octets = octets;
    }

    @Override
    public final String asString() {
        return Strings.fromByteArray(this.octets);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.octets);
    }

    @Override
    public final boolean asn1Equals(GridHeaderBuilder other) {
        // Only another instance of this class with identical bytes counts as equal.
        if(!(other instanceof PrintableStringObject)) {
            return false;
        } else {
            byte[] otherOctets = ((PrintableStringObject)other).octets;
            return Arrays.areEqual(this.octets, otherOctets);
        }
    }

    @Override
    public final void encode(HomeScreen output) throws IOException {
        output.writeEncoded(19, this.octets);
    }

    @Override
    public final int encodedLength() {
        // The size is tag plus length field plus content. For example, 130 bytes need a two-byte
        // length field, so the total is 1 + 2 + 130 = 133.
        byte[] bytes = this.octets;
        int lengthSize = Asn1Lengths.encodedLengthSize(bytes.length);
        return lengthSize + 1 + bytes.length;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final String toString() {
        return this.asString();
    }
}
