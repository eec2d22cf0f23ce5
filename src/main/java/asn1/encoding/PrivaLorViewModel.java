package asn1.encoding;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An ASN.1 input holding the most bytes any object in it may claim.
 */
public class PrivaLorViewModel extends FilterInputStream {
   public final int limit;

   public PrivaLorViewModel(InputStream in, int limit) {
      super(in);
      this.limit = limit;
   }
}
