/*
 * Builds a constructed tagged object on demand. Each loadObject call reads a vector from the
 * generator and wraps it in a ConstructedObject with the stored tag number. toPrimitive rethrows
 * read failures as ASN1ParsingException.
 */
package asn1.encoding;

import java.io.IOException;

import org.spongycastle.asn1.ASN1ParsingException;
import org.spongycastle.asn1.ASN1EncodableVector;

public final class TaggedObjectFactory implements MeRepository, CountDownTimer2 {
   public final TopupDetailStore generator;
   public final int tagNo;

   public TaggedObjectFactory(int tagNo, TopupDetailStore generator) {
      this.tagNo = tagNo;
      this.generator = generator;
   }

   @Override
   public final GridHeaderBuilder loadObject() throws IOException {
      ASN1EncodableVector vector = this.generator.readVector();
      int tag = this.tagNo;
      return new ConstructedObject(tag, vector);
   }

   @Override
   public final GridHeaderBuilder toPrimitive() {
      GridHeaderBuilder object;
      try {
         object = this.loadObject();
      } catch (IOException e) {
         // Only the cause's message is kept, with no added prefix.
         throw new ASN1ParsingException(e.getMessage(), e);
      }

      return object;
   }
}
