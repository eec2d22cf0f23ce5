/*
 * Sequence written with tag byte 48. Its content length is the sum of each element's DER length,
 * computed once and then cached. Each element is then handed to the output's writer for DER
 * encoding.
 */
package asn1.encoding;

import java.io.IOException;
import java.util.Enumeration;

import org.spongycastle.asn1.ASN1EncodableVector;

public final class SequenceObject extends SequenceBase {
   /**
    * -1 means the length is not yet computed. After the first calculateLength call, the value is
    * kept even if the elements change later.
    */
   public int cachedLength = -1;

   public SequenceObject() {
   }

   public SequenceObject(ASN1EncodableVector vector) {
      super(vector);
   }

   public SequenceObject(MeRepository[] elements) {
      super(elements);
   }

   @Override
   public final void encode(HomeScreen output) throws IOException {
      ObjectWriter writer = output.asWriter();
      int length = this.calculateLength();
      output.writeByte(48);
      output.writeLength(length);
      Enumeration elements = this.getObjects();

      while(elements.hasMoreElements()) {
         MeRepository element = (MeRepository)elements.nextElement();
         writer.writeObject(element);
      }

   }

   @Override
   public final int encodedLength() throws IOException {
      // For example, elements of 3 and 4 bytes give content of 7 and a total of 1 + 1 + 7 = 9.
      int length = this.calculateLength();
      int lengthSize = Asn1Lengths.encodedLengthSize(length);
      return lengthSize + 1 + length;
   }

   public final int calculateLength() throws IOException {
      if(this.cachedLength < 0) {
         Enumeration elements = this.getObjects();

         int length = 0;
         while(elements.hasMoreElements()) {
            length += ((MeRepository)elements.nextElement()).toPrimitive().toDerPrimitive().encodedLength();
         }

         this.cachedLength = length;
      }

      return this.cachedLength;
   }
}
