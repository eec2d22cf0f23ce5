/*
 * Turns biometric prompt outcomes into a single (success, text) callback. Errors report false,
 * with "cancelled" when the user dismissed the prompt or otherwise the system's error text.
 * Success reloads the Android KeyStore on the vault and reports true with the decrypted passcode.
 */
package app.vault

import androidx.biometric.BiometricPrompt
import java.security.KeyStore
import timber.log.Timber

class BiometricAuthCallback(
    val sessionManager: PasscodeVault,
    val resultCallback: (Boolean, String?) -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // error code 10 and 13 are user cancelled events
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED
            || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
        ) {
            resultCallback(false, "cancelled")
        } else {
            resultCallback(false, errString.toString())
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)

        val passcode = sessionManager.run {
            // The vault's keyStore is replaced with a fresh, loaded instance before readPasscode,
            // which runs with the vault as its receiver.
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            try {
                readPasscode()
            } catch (e: Exception) {
                Timber.e(e, "Unable to decrypt passcode from Android KeyStore")
                // A failed decrypt still reports success to the caller, but with a null passcode.
                null
            }
        }

        resultCallback(true, passcode)
    }
}
