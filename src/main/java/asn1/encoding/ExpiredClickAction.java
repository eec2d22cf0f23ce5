package asn1.encoding;

import java.io.InputStream;

/**
 * A stream that may be read only up to a limit.
 */
public abstract class ExpiredClickAction extends InputStream {
   protected final InputStream in;

   protected ExpiredClickAction(InputStream in) {
      this.in = in;
   }

   public abstract int remaining();
}
