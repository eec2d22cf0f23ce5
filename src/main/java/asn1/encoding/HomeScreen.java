/*
 * Writes tags, lengths and raw bytes to out, and writeObject hands each object's primitive its own
 * encode call. asWriter shares out, so bytes from both writers interleave in call order.
 */
package asn1.encoding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 objects to a stream in the encoding each object gives.
 */
public class HomeScreen {
   public OutputStream out;

   public HomeScreen(OutputStream out) {
      this.out = out;
   }

   public void writeByte(int value) throws IOException {
      this.out.write(value);
   }

   public void writeLength(int length) throws IOException {
      // Lengths up to 127 take one byte. Longer ones start with 128 plus the count of length
      // bytes, then the length big-endian; when encodedLengthSize(300) is 3, for example, 300 is
      // written as 130, 1, 44.
      if(length > 127) {
         int size = Asn1Lengths.encodedLengthSize(length) - 1;
         this.writeByte(128 | size);

         for(int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
            // OutputStream.write keeps only the low 8 bits, so no masking is needed.
            this.writeByte(length >> shift);
         }
      } else {
         this.writeByte(length);
      }
   }

   public void writeTag(int flags, int tagNo) throws IOException {
      if(tagNo < 31) {
         this.writeByte(flags | tagNo);
         return;
      }

      // A 31 in the low bits marks the multi-byte form. The number follows in 7-bit groups with
      // the high bit set on every group but the last; for example, tag 200 becomes flags|31, 129,
      // 72.
      this.writeByte(flags | 31);
      int size = Asn1Lengths.tagNumberSize(tagNo) - 1;

      for(int shift = (size - 1) * 7; shift > 0; shift -= 7) {
         this.writeByte(tagNo >> shift & 127 | 128);
      }

      this.writeByte(tagNo & 127);
   }

   /**
    * The tag must fit in one byte.
    */
   public void writeEncoded(int tag, byte[] bytes) throws IOException {
      this.writeByte(tag);
      this.writeLength(bytes.length);
      this.out.write(bytes);
   }

   public void writeObject(MeRepository obj) throws IOException {
      // Rejects null before it is dereferenced.
      if(obj == null) {
         throw new IOException("null object detected");
      }

      obj.toPrimitive().encode(this);
   }

   /**
    * The same stream, writing every object in DER.
    */
   public ObjectWriter asWriter() {
      ObjectWriter writer = new ObjectWriter();
      writer.out = this.out;
      return writer;
   }

   public HomeScreen asOutput() {
      return this;
   }
}
