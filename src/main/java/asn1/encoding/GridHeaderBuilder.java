/*
 * Acts as the primitive form that every ASN.1 object reduces to. Writing goes through encode and
 * encodedLength, and equality goes through asn1Equals.
 */
package asn1.encoding;

import java.io.IOException;

/**
 * An ASN.1 primitive: writes its own encoding; two primitives are equal when their values are.
 */
public abstract class GridHeaderBuilder extends BlockMerchantsViewModel {
   public abstract void encode(HomeScreen output) throws IOException;

   public abstract int encodedLength() throws IOException;

   public abstract boolean isConstructed();

   public abstract boolean asn1Equals(GridHeaderBuilder other);

   @Override
   public abstract int hashCode();

   @Override
   public final boolean equals(Object other) {
      // Any MeRepository is compared through its primitive form, so a wrapper equals the primitive
      // it wraps.
      return this == other || other instanceof MeRepository && this.asn1Equals(((MeRepository)other).toPrimitive());
   }

   @Override
   public final GridHeaderBuilder toPrimitive() {
      return this;
   }

   /**
    * Returns itself by default; subclasses whose DER or BER form differs override these.
    */
   public GridHeaderBuilder toDerPrimitive() {
      return this;
   }

   public GridHeaderBuilder toBerPrimitive() {
      return this;
   }
}
