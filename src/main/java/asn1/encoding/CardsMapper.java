/*
 * Holds an OCTET STRING whose bytes sit in memory, written as universal tag 4. Its length,
 * equality and hash all come from those bytes alone.
 */
package asn1.encoding;

import java.io.IOException;

import org.spongycastle.util.Arrays;

/**
 * An OCTET STRING held in memory.
 */
public final class CardsMapper extends GridHeaderBuilder {
   public final byte[] octets;

   public CardsMapper(byte[] octets) {
      this.octets = octets;
   }

   @Override
   public final void encode(HomeScreen output) throws IOException {
      // Writes tag 4 as a single byte, then the length, then the octets.
      output.writeEncoded(4, this.octets);
   }

   @Override
   public final int encodedLength() {
      // The 1 is the single tag byte that writeEncoded writes.
      return 1 + Asn1Lengths.encodedLengthSize(this.octets.length) + this.octets.length;
   }

   @Override
   public final boolean isConstructed() {
      return false;
   }

   @Override
   public final boolean asn1Equals(GridHeaderBuilder other) {
      // Compares by byte content, so two distinct arrays holding the same bytes are equal.
      return other instanceof CardsMapper && Arrays.areEqual(this.octets, ((CardsMapper)other).octets);
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.octets);
   }
}
