package asn1.encoding;

/**
 * Context-tagged object for BER output; written in DER, which every BER reader accepts.
 */
public final class BerTaggedObject extends DerTaggedObject {
   public BerTaggedObject(boolean explicit, int tagNo, MeRepository obj) {
      super(explicit, tagNo, obj);
   }
}
