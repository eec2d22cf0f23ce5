package asn1.encoding;

import java.io.IOException;

/**
 * A parser whose whole object can be read into memory.
 */
public interface CountDownTimer2 {
   GridHeaderBuilder loadObject() throws IOException;
}
