/*
 * Primitive value over a raw byte array, hashed and compared by content, and written as tag byte
 * 23, a length field and the bytes unchanged.
 */
package asn1.encoding;

import java.io.IOException;

import org.spongycastle.util.Arrays;
import org.spongycastle.util.Strings;

public final class OctetStringObject extends GridHeaderBuilder {
    public final byte[] octets;

    public OctetStringObject(byte[] octets) {
        this.octets = octets;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.octets);
    }

    @Override
    public final boolean asn1Equals(GridHeaderBuilder other) {
        if(!(other instanceof OctetStringObject)) {
            return false;
        } else {
            byte[] otherOctets = ((OctetStringObject)other).octets;
            return Arrays.areEqual(this.octets, otherOctets);
        }
    }

    @Override
    public final void encode(HomeScreen output) throws IOException {
        output.writeByte(23);
        byte[] bytes = this.octets;
        int length = bytes.length;
        output.writeLength(length);

        // Bytes are copied one at a time, so an empty array writes only the tag and the length.
        for(int i = 0; i != length; ++i) {
            output.writeByte(bytes[i]);
        }

    }

    @Override
    public final int encodedLength() {
        // The size is the tag byte plus the length field plus the content. For example, 5 bytes
        // give 1 + 1 + 5 = 7, and 200 bytes give 1 + 2 + 200 = 203.
        int length = this.octets.length;
        int lengthSize = Asn1Lengths.encodedLengthSize(length);
        return lengthSize + 1 + length;
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final String toString() {
        return Strings.fromByteArray(this.octets);
    }
}
