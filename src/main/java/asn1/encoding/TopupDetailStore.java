/*
 * Reads each object's tag and length, then reads its content through a nested reader over either a
 * DefiniteLengthStream or the same stream. OCTET STRINGs are returned as lazy parsers; other kinds
 * are built at once, and readVector loads every lazy element.
 */
package asn1.encoding;

import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.asn1.ASN1EncodableVector;

/**
 * Reads BER/DER objects one after another from a stream, up to its end or an end-of-contents mark.
 */
public class TopupDetailStore {
   private final InputStream in;
   private final int limit;

   public TopupDetailStore(InputStream in) {
      // The default limit comes from the input's available length.
      this(in, Asn1Lengths.availableLength(in));
   }

   public TopupDetailStore(InputStream in, int limit) {
      this.in = in;
      this.limit = limit;
   }

   /**
    * Returns null at the end of the input.
    */
   public MeRepository readObject() throws IOException {
      // A 0 starts the two-byte end-of-contents mark, and -1 is the stream's end; both end a run
      // of objects.
      int tag = this.in.read();
      if(tag <= 0) {
         if(tag == 0) {
            this.in.read(); // second end-of-contents byte
         }

         return null;
      }

      // A 31 in the low bits means a high tag number, which this reader refuses.
      if((tag & 31) == 31) {
         throw new IOException("high tag numbers not supported: " + tag);
      }

      int length = this.readLength();
      // An indefinite length, -1, passes this check.
      if(length > this.limit) {
         throw new IOException("corrupted stream - out of bounds length found: " + length);
      }

      // indefinite content runs on in this stream up to its end-of-contents mark
      InputStream content = length < 0 ? this.in : new DefiniteLengthStream(this.in, length);
      // The nested reader keeps the same limit.
      TopupDetailStore inner = new TopupDetailStore(content, this.limit);
      // 96 is the application class with the constructed bit set.
      if((tag & 224) == 96) {
         return new TaggedObjectFactory(tag & 31, inner);
      } else if((tag & 224) == 160) {
         // 160 is the context class, constructed; this reads the explicitly tagged inner value.
         MeRepository tagged = inner.readObject();
         if(length < 0) {
            // a lazily read constructed value must be read up to its own end before the mark
            if(tagged instanceof CountDownTimer2) {
               // Loads a lazy parser first, so its content is consumed before the end-of-contents
               // mark.
               tagged = ((CountDownTimer2)tagged).loadObject();
            }
            inner.readObject(); // end-of-contents mark of the tagged object
         }

         return new DerTaggedObject(true, tag & 31, tagged);
      } else if(length < 0 && tag != 48) {
         // Only SEQUENCE, 48, may have an indefinite length.
         throw new IOException("indefinite length primitive encoding encountered");
      }

      switch(tag) {
         // The length is known here, so content is a DefiniteLengthStream and the casts below
         // hold.
         case 4:
            return new StreamObjectParser((DefiniteLengthStream)content);
         case 19:
            return new PrintableStringObject(((DefiniteLengthStream)content).toByteArray());
         case 23:
            return new OctetStringObject(((DefiniteLengthStream)content).toByteArray());
         // Reads elements until the nested reader returns null, either at the end of the definite
         // content or at the end-of-contents mark.
         case 48:
            return new SequenceObject(inner.readVector());
         default:
            throw new IOException("unknown tag " + tag + " encountered");
      }
   }

   public ASN1EncodableVector readVector() throws IOException {
      ASN1EncodableVector vector = new ASN1EncodableVector();
      MeRepository obj;
      while((obj = this.readObject()) != null) {
         // Lazy parsers are loaded into memory, so each element of the vector is complete.
         vector.add(obj instanceof CountDownTimer2 ? ((CountDownTimer2)obj).loadObject() : obj.toPrimitive());
      }

      return vector;
   }

   private int readLength() throws IOException {
      int length = this.in.read();
      if(length < 0) {
         throw new IOException("EOF found when length expected");
      } else if(length == 128) {
         // 128 marks an indefinite length.
         return -1;
      } else if(length > 127) {
         int size = length & 127;
         // More than 4 length bytes would overflow an int.
         if(size > 4) {
            throw new IOException("DER length more than 4 bytes: " + size);
         }

         length = 0;
         for(int i = 0; i < size; ++i) {
            int next = this.in.read();
            if(next < 0) {
               throw new IOException("EOF found reading length");
            }

            // For example, the bytes 130, 1, 44 give (1 << 8) + 44, which is 300.
            length = (length << 8) + next;
         }

         // Four bytes with the top bit set wrap to a negative int.
         if(length < 0) {
            throw new IOException("corrupted stream - negative length found");
         }
      }

      return length;
   }
}
