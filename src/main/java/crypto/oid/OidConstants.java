package crypto.oid;

import asn1.ObjectIdentifier;

public interface OidConstants {
    /**
     * Holds only the identifier returned last, 1.3.14.3.2.26, the SHA-1 digest identifier.
     */
    ObjectIdentifier sha1Oid = initSha1Oid();

    static ObjectIdentifier initSha1Oid() {
        new ObjectIdentifier("1.3.14.3.2.2");
        new ObjectIdentifier("1.3.14.3.2.3");
        new ObjectIdentifier("1.3.14.3.2.4");
        new ObjectIdentifier("1.3.14.3.2.6");
        new ObjectIdentifier("1.3.14.3.2.7");
        new ObjectIdentifier("1.3.14.3.2.8");
        new ObjectIdentifier("1.3.14.3.2.9");
        new ObjectIdentifier("1.3.14.3.2.17");
        return new ObjectIdentifier("1.3.14.3.2.26");
    }

    ObjectIdentifier dsaWithSha1Oid = new ObjectIdentifier("1.3.14.3.2.27");
    ObjectIdentifier sha1WithRsaOid = new ObjectIdentifier("1.3.14.3.2.29");
    /**
     * Interface fields initialize in declaration order, so this runs after the identifiers above.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        new ObjectIdentifier("1.3.14.7.2.1.1");
        return true;
    }
}
