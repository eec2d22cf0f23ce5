/*
 * Checks the one-time-password generators and the PIN-keyed AES against fixed values. TOTP and
 * OCRA results for the shared 20-byte key are compared with known answers, including an 8-digit
 * SHA-512 OCRA suite that takes a timestamp input. The AES test encrypts the key under one PIN,
 * then expects the same PIN to restore it and another PIN not to.
 */
package com.obvinor.obvinor_sdk

import com.obvinor.obvinor_sdk.common.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpTest {
    private val key = "12345678901234567890".toByteArray()

    @Test
    fun totpFollowsRfc6238() {
        val totp = OATHtotpImpl()
        // Times are passed in milliseconds, and the second answer keeps its leading zero, so the
        // result must be zero-padded to the 8 requested digits.
        assertEquals("94287082", totp.generateTOTP(key, 59_000L, 8, HashAlgorithm.SHA1))
        assertEquals("07081804", totp.generateTOTP(key, 1_111_111_109_000L, 8, HashAlgorithm.SHA1))
    }

    @Test
    fun ocraFollowsRfc6287() {
        val ocra = OCRAImpl()
        // Only the question argument differs between these two calls; the other inputs are null
        // for this suite.
        assertEquals("237653", ocra.generateOCRA("OCRA-1:HOTP-SHA1-6:QN08", key, null, "00000000", null, null, null))
        assertEquals("243178", ocra.generateOCRA("OCRA-1:HOTP-SHA1-6:QN08", key, null, "11111111", null, null, null))
        // The SHA-512 suite gets a 64-byte key: 6 × 20 + 8 = 128 hex characters.
        val key64 = Util.hexStr2Bytes("31323334353637383930".repeat(6) + "31323334")
        assertEquals("95209754", ocra.generateOCRA("OCRA-1:HOTP-SHA512-8:QN08-T1M", key64, null, "00000000", null, null, "132d0b6"))
    }

    @Test
    fun pinKeyOpensOnlyWithItsPin() {
        val iv = ByteArray(16)
        val stored = AES.newInstance("1234".toByteArray(), true).encrypt(key, iv)
        assertEquals(Util.bytes2Hex(key), Util.bytes2Hex(AES.newInstance("1234".toByteArray(), true).decrypt(stored, iv)))
        // runCatching covers both ways a wrong PIN can fail: it may throw, or it may return other
        // bytes. Either way, getOrNull() must not equal the key's hex.
        val other = runCatching { Util.bytes2Hex(AES.newInstance("4321".toByteArray(), true).decrypt(stored, iv)) }
        assertNotEquals(Util.bytes2Hex(key), other.getOrNull())
        // A 33-byte key is rejected when the instance is created, with a CryptographyException.
        assertThrows(ObviNorException.CryptographyException::class.java) { AES.newInstance(ByteArray(33), true) }
    }
}
