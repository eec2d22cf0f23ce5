/*
 * Wraps a definite-length stream: loadObject turns the stream's bytes, taken through toByteArray,
 * into a CardsMapper object.
 */
package asn1.encoding;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.asn1.ASN1ParsingException;

public final class StreamObjectParser implements HubFragment {
   public final DefiniteLengthStream stream;

   public StreamObjectParser(DefiniteLengthStream stream) {
      this.stream = stream;
   }

   @Override
   public final InputStream getStream() {
      return this.stream;
   }

   @Override
   public final GridHeaderBuilder loadObject() throws IOException {
      return new CardsMapper(this.stream.toByteArray());
   }

   @Override
   public final GridHeaderBuilder toPrimitive() {
      GridHeaderBuilder object;
      // Read failures are rethrown unchecked as ASN1ParsingException, keeping the original message
      // behind a fixed prefix, together with the cause.
      try {
         object = this.loadObject();
      } catch (IOException e) {
         StringBuilder message = new StringBuilder();
         message.append("IOException converting stream to byte array: ");
         message.append(e.getMessage());
         throw new ASN1ParsingException(message.toString(), e);
      }

      return object;
   }
}
