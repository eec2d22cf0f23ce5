/*
 * Checks the two OID constants: the SHA-1 one must equal the identifier Spongycastle's digest
 * finder returns for "SHA-1", and sha1WithRsaOid must have the dotted id shown.
 */
package crypto.oid

import org.junit.Assert.assertEquals
import org.junit.Test
import org.spongycastle.operator.DefaultDigestAlgorithmIdentifierFinder

class OidConstantsTest {
    @Test
    fun sha1IdentifierIsTheOneSpongycastleUsesForSha1() {
        assertEquals(DefaultDigestAlgorithmIdentifierFinder().find("SHA-1").algorithm, OidConstants.sha1Oid)
        assertEquals("1.3.14.3.2.29", OidConstants.sha1WithRsaOid.id)
    }
}
