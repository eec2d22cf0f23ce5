/*
 * Holds an application-tagged object whose content octets are kept raw, without being parsed. Its
 * length and equality come from the tag, the constructed flag and the bytes; subclasses supply the
 * encoding.
 */
package asn1.encoding;

import org.spongycastle.util.Arrays;

/**
 * Application-tagged object holding its content octets.
 */
public abstract class AnalyticsEvent extends GridHeaderBuilder {
   public final boolean constructed;
   public final int tag;
   public final byte[] octets;

   public AnalyticsEvent(int tag, boolean constructed, byte[] octets) {
      this.constructed = constructed;
      this.tag = tag;
      this.octets = octets;
   }

   @Override
   public int encodedLength() {
      // The length is the tag header, then the length field, then the content octets.
      return Asn1Lengths.tagNumberSize(this.tag) + Asn1Lengths.encodedLengthSize(this.octets.length) + this.octets.length;
   }

   @Override
   public boolean isConstructed() {
      return this.constructed;
   }

   @Override
   public boolean asn1Equals(GridHeaderBuilder other) {
      if(!(other instanceof AnalyticsEvent)) {
         return false;
      }

      AnalyticsEvent event = (AnalyticsEvent)other;
      // All three fields must match, and the octets are compared by content, not by reference.
      return this.constructed == event.constructed && this.tag == event.tag && Arrays.areEqual(this.octets, event.octets);
   }

   @Override
   public int hashCode() {
      // Combines the same fields that asn1Equals compares, so equal objects hash alike.
      return (this.constructed ? 1 : 0) ^ this.tag ^ Arrays.hashCode(this.octets);
   }
}
