/*
 * Exposes ASN.1 object identifiers as interface constants, which Java initializes once, in
 * declaration order, the first time one of the fields is read.
 */
package crypto.oid;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * Takes the identifier that initSha1Oid builds on its last line.
     */
    ASN1ObjectIdentifier sha1Oid = initSha1Oid();

    static ASN1ObjectIdentifier initSha1Oid() {
        new ASN1ObjectIdentifier("1.3.14.3.2.2");
        new ASN1ObjectIdentifier("1.3.14.3.2.3");
        new ASN1ObjectIdentifier("1.3.14.3.2.4");
        new ASN1ObjectIdentifier("1.3.14.3.2.6");
        new ASN1ObjectIdentifier("1.3.14.3.2.7");
        new ASN1ObjectIdentifier("1.3.14.3.2.8");
        new ASN1ObjectIdentifier("1.3.14.3.2.9");
        new ASN1ObjectIdentifier("1.3.14.3.2.17");
        return new ASN1ObjectIdentifier("1.3.14.3.2.26");
    }

    ASN1ObjectIdentifier dsaWithSha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.27");
    ASN1ObjectIdentifier sha1WithRsaOid = new ASN1ObjectIdentifier("1.3.14.3.2.29");
    /**
     * Evaluated after the fields above it; initialize always returns true.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
        return true;
    }
}
