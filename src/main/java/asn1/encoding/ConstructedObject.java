/*
 * Builds a constructed tagged object whose contents are its elements' concatenated BER encodings,
 * and writes it with indefinite length.
 */
package asn1.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.spongycastle.asn1.ASN1ParsingException;
import org.spongycastle.asn1.ASN1EncodableVector;

public final class ConstructedObject extends AnalyticsEvent {
   public ConstructedObject(int tagNo, ASN1EncodableVector vector) throws IOException {
      super(tagNo, true, toBytes(vector));
   }

   // concatenates the BER encodings of all elements of the vector
   private static byte[] toBytes(ASN1EncodableVector vector) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int index = 0;

      // An empty vector yields an empty content array. If any element fails to encode, the whole
      // build stops with an ASN1ParsingException that carries the cause.
      while(index != vector.size()) {
         try {
            bytes.write(((BlockMerchantsViewModel)vector.get(index)).getEncoded("BER"));
         } catch (IOException e) {
            StringBuilder message = new StringBuilder("malformed object: ");
            message.append(e);
            throw new ASN1ParsingException(message.toString(), e);
         }

         ++index;
      }

      return bytes.toByteArray();
   }

   @Override
   public final void encode(HomeScreen output) throws IOException {
      // The two flag values differ only in bit 0x20, which is set when the object is marked
      // constructed; the constructor here always requests that.
      byte flags;
      if(this.constructed) {
         flags = 96;
      } else {
         flags = 64;
      }

      output.writeTag(flags, this.tag);
      // 0x80 opens a BER indefinite length, so the content is written without a measured length
      // and the two zero bytes that follow close it.
      output.writeByte(128);
      output.out.write(this.octets);
      output.writeByte(0);
      output.writeByte(0);
   }
}
