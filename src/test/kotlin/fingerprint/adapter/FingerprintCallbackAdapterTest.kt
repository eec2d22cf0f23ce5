/*
 * Wraps a compat authentication callback in FingerprintCallbackAdapter and drives the adapter with
 * platform callbacks. It reads back what the compat callback received from the list seen, in
 * arrival order: the error first, then the success.
 */
package fingerprint.adapter

import android.hardware.fingerprint.FingerprintManager
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FingerprintCallbackAdapterTest {
    @Test
    fun forwardsEventsAndRewrapsTheCipher() {
        val seen = mutableListOf<Any?>()
        val adapter = FingerprintCallbackAdapter(object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) { seen += errMsgId to errString }
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) { seen += result.cryptoObject?.cipher }
        })
        adapter.onAuthenticationError(7, "locked")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The platform AuthenticationResult has no public constructor in the SDK. It is built by
        // reflection with a CryptoObject around the cipher, a null Fingerprint and plain int and
        // boolean values.
        val result = ReflectionHelpers.callConstructor(
            FingerprintManager.AuthenticationResult::class.java,
            ReflectionHelpers.ClassParameter.from(FingerprintManager.CryptoObject::class.java, FingerprintManager.CryptoObject(cipher)),
            ReflectionHelpers.ClassParameter.from(android.hardware.fingerprint.Fingerprint::class.java, null),
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, 0),
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
        )
        adapter.onAuthenticationSucceeded(result)
        assertEquals(7 to "locked", seen[0])
        // assertSame checks identity: the compat result is a new wrapper, but its cipher must be
        // the very object passed in.
        assertSame(cipher, seen[1])
    }
}
