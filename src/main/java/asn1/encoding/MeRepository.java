package asn1.encoding;

import java.io.IOException;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ParsingException;
import org.spongycastle.asn1.ASN1Primitive;

/**
 * Anything that has an ASN.1 primitive form. Through its DER bytes it is also a spongycastle
 * ASN1Encodable, so it fits in an ASN1EncodableVector.
 */
public interface MeRepository extends ASN1Encodable {
   GridHeaderBuilder toPrimitive();

   @Override
   default ASN1Primitive toASN1Primitive() {
      try {
         return ASN1Primitive.fromByteArray(this.toPrimitive().getEncoded("DER"));
      } catch (IOException e) {
         throw new ASN1ParsingException(e.getMessage(), e);
      }
   }
}
