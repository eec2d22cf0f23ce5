/*
 * Output that re-encodes every written object in DER form and rejects null with an IOException;
 * both conversion accessors return this same instance.
 */
package asn1.encoding;

import java.io.IOException;

public final class ObjectWriter extends HomeScreen {
    protected ObjectWriter() {
        super(null);
    }

    @Override
    public final ObjectWriter asWriter() {
        return this;
    }

    @Override
    public final HomeScreen asOutput() {
        return this;
    }

    @Override
    public final void writeObject(MeRepository obj) throws IOException {
        if(obj != null) {
            obj.toPrimitive().toDerPrimitive().encode(this);
        } else {
            throw new IOException("null object detected");
        }
    }
}
