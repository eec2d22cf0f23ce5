package asn1.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of every ASN.1 object: gives its encoding, in DER when asked for "DER", else in BER.
 */
public abstract class BlockMerchantsViewModel implements MeRepository {
   public byte[] getEncoded(String encoding) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      HomeScreen output = new HomeScreen(bytes);
      if("DER".equals(encoding)) {
         output = output.asWriter();
      }

      output.writeObject(this);
      return bytes.toByteArray();
   }
}
