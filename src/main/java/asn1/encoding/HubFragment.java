package asn1.encoding;

import java.io.InputStream;

/**
 * Parser of an octet string whose content is read from a stream.
 */
public interface HubFragment extends MeRepository, CountDownTimer2 {
   InputStream getStream();
}
