/*
 * Static size helpers for BER/DER: the bytes taken by a length field and by a tag identifier, and
 * a cap on how many bytes a stream may supply.
 */
package asn1.encoding;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public final class Asn1Lengths {
   public static final long maxMemory = Runtime.getRuntime().maxMemory();

   /**
    * Short form gives 1 for any value up to 127, negatives included. Above that it gives 1 plus
    * the number of significant bytes; for example, 300 takes two bytes, giving 3.
    */
   public static int encodedLengthSize(int length) {
      int size = 1;
      if(length > 127) {
         int byteCount = 1;

         while(true) {
            length >>>= 8;
            if(length == 0) {
               break;
            }

            ++byteCount;
         }

         for(int shift = (byteCount - 1) * 8; shift >= 0; shift -= 8) {
            ++size;
         }
      }

      return size;
   }

   /**
    * Tag numbers below 31 fit in the identifier byte, and 31 to 127 add one byte. For example, 200
    * gives the digits 1 and 72, pos ends at 3, and the result is 1 + 2 = 3.
    */
   public static int tagNumberSize(int tagNo) {
      int size = 1;
      if(tagNo >= 31) {
         if(tagNo < 128) {
            size = 2;
         } else {
            // larger tag numbers are written base-128, the leading bytes flagged with 0x80
            byte[] stack = new byte[5];
            int pos = 4;
            stack[4] = (byte)(tagNo & 127);

            do {
               tagNo >>= 7;
               pos--;
               stack[pos] = (byte)(tagNo & 127 | 128);
            } while(tagNo > 127);

            size = 1 + (5 - pos);
         }
      }

      return size;
   }

   /**
    * The cap depends on the stream type. It is remaining() for ExpiredClickAction, the limit field
    * for PrivaLorViewModel, and available() for byte arrays. For files it is the channel size when
    * that is below Integer.MAX_VALUE; otherwise it is maxMemory clamped to the int range.
    */
   public static int availableLength(InputStream stream) {
      if(stream instanceof ExpiredClickAction) {
         return ((ExpiredClickAction)stream).remaining();
      } else if(stream instanceof PrivaLorViewModel) {
         return ((PrivaLorViewModel)stream).limit;
      } else if(stream instanceof ByteArrayInputStream) {
         return ((ByteArrayInputStream)stream).available();
      } else {
         if(stream instanceof FileInputStream) {
            try {
               FileChannel channel = ((FileInputStream)stream).getChannel();
               long size;
               if(channel != null) {
                  size = channel.size();
               } else {
                  size = 2147483647L;
               }

               if(size < 2147483647L) {
                  return (int)size;
               }
            } catch (IOException e) {
               // falls back to the memory limit below
            }
         }

         return maxMemory > 2147483647L?Integer.MAX_VALUE:(int)maxMemory;
      }
   }
}
