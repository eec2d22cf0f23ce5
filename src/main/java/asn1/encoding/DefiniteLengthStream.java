/*
 * Lets one object's content be read without running into the next object in the shared stream.
 * remaining counts down with each byte read, and toByteArray takes the rest at once.
 */
package asn1.encoding;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.spongycastle.util.io.Streams;

/**
 * The content octets of one definite-length object: ends after exactly its length.
 */
public final class DefiniteLengthStream extends ExpiredClickAction {
   private int remaining;

   public DefiniteLengthStream(InputStream in, int length) {
      super(in);
      this.remaining = length;
   }

   @Override
   public final int remaining() {
      return this.remaining;
   }

   @Override
   public final int read() throws IOException {
      // At its own end it returns -1 without touching the underlying stream, so the next object
      // stays unread.
      if(this.remaining == 0) {
         return -1;
      }

      int value = this.in.read();
      // If the underlying stream ends early, that is an error; the message gives how many bytes
      // were still owed.
      if(value < 0) {
         throw new EOFException("object truncated by " + this.remaining);
      }

      --this.remaining;
      return value;
   }

   public final byte[] toByteArray() throws IOException {
      // Takes only what is left, so after some read() calls it returns just the tail.
      byte[] bytes = new byte[this.remaining];
      if(Streams.readFully(this.in, bytes) < bytes.length) {
         throw new EOFException("object truncated");
      }

      // Marks the content as used up, so later reads return -1.
      this.remaining = 0;
      return bytes;
   }
}
