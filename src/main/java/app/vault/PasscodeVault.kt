/*
 * Keeps one passcode encrypted with an AES-GCM key held in the Android keystore, and stores the
 * Base64 IV and ciphertext in the default shared preferences. storePasscode creates the key on
 * first use and writes both values; readPasscode loads them back and decrypts them with the same
 * key, and hasStoredPasscode only checks that both are present. The keyStore field is shared state
 * that either method loads before getSecretKey reads it.
 */
package app.vault

import android.app.Application
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import timber.log.Timber
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.preference.PreferenceManager

class PasscodeVault(val application: Application) {

    /**
     * True only when both preferences are set; it does not check that the key still exists or that
     * decryption would succeed.
     */
    fun hasStoredPasscode(): Boolean {
        val iv = PreferenceManager.getDefaultSharedPreferences(application).getString(PREF_PASSCODE_IV, null)
        val key = PreferenceManager.getDefaultSharedPreferences(application).getString(PREF_PASSCODE_KEY, null)

        return iv != null && key != null
    }

    /**
     * Reuses the key under KEY_ALIAS when it exists and otherwise generates it. Any failure is
     * logged and swallowed, and the preferences stay unchanged.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun storePasscode(textToEncrypt: String) {
        try {
            // Assigns the shared keystore field that getSecretKey reads.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            val cipher = Cipher.getInstance(AES_MODE)
            cipher.init(
                Cipher.ENCRYPT_MODE,
                if (keyStore.containsAlias(KEY_ALIAS)) getSecretKey() else generateAesKey()
            )
            val bytes = textToEncrypt.toByteArray(charset("UTF-8"))
            val encodedBytes = cipher.doFinal(bytes)

            // The IV is read from the cipher after encryption because it is chosen during init;
            // both values must be kept together for readPasscode.
            with(PreferenceManager.getDefaultSharedPreferences(application).edit()) {
                putString(PREF_PASSCODE_IV, Base64.encodeToString(cipher.iv, Base64.DEFAULT))
                putString(PREF_PASSCODE_KEY, Base64.encodeToString(encodedBytes, Base64.DEFAULT))
                apply()
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to store data in keystore")
        }
    }

    /**
     * Returns null when either preference is missing; errors from decryption or from a missing key
     * entry are not caught and reach the caller.
     */
    fun readPasscode(): String? {
        var data: String? = null

        val iv = PreferenceManager.getDefaultSharedPreferences(application).getString(PREF_PASSCODE_IV, null)
        val key = PreferenceManager.getDefaultSharedPreferences(application).getString(PREF_PASSCODE_KEY, null)

        if (iv != null && key != null) {
            val cipher = Cipher.getInstance(AES_MODE)
            // Expects a 128-bit authentication tag, the default length for the GCM encryption in
            // storePasscode.
            val spec = GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT))

            // Loads the keystore here as well when storePasscode has not run in this instance.
            if (!::keyStore.isInitialized) {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
            }
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec)

            val cipherText = Base64.decode(key, Base64.DEFAULT)
            val decodedData = cipher.doFinal(cipherText)
            data = String(decodedData, Charset.forName("UTF-8"))
        }

        return data
    }

    fun isBiometricAvailable(): Boolean {
        // Below API 23 it reports false. From API 23 up it checks only that fingerprint hardware
        // is present, not whether any fingerprints are enrolled.
        val isBiometricSystemAvailable = if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManagerCompat.from(application).isHardwareDetected()
        } else {
            false
        }

        return isBiometricSystemAvailable
    }

    /**
     * Requires keyStore to be loaded; the cast fails if the alias is missing or holds another
     * entry type.
     */
    private fun getSecretKey(): SecretKey {
        return (keyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry).secretKey
    }

    lateinit var keyStore: KeyStore

    companion object {
        private const val KEY_ALIAS = "KardAlias"
        private const val AES_MODE = "AES/GCM/NoPadding"
        private const val PREF_PASSCODE_IV = "kard_passcode_iv"
        private const val PREF_PASSCODE_KEY = "kard_passcode_key"

        /**
         * Generating through the AndroidKeyStore provider saves the key under KEY_ALIAS, which is
         * what containsAlias finds on later calls; the key allows GCM without padding for both
         * encryption and decryption.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        private fun generateAesKey(): SecretKey {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()

            keyGenerator.init(keyGenParameterSpec)
            return keyGenerator.generateKey()
        }
    }
}
