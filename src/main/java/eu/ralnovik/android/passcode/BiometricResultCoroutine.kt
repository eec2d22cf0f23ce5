/*
 * Acts on a biometric result for a PasscodeFragment: it completes authentication, records an
 * opt-out, or shows a styled error snackbar.
 */
package eu.ralnovik.android.passcode

import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import app.extensions.styleErrorSnackbar

internal fun handleBiometricResult(success: Boolean, failureMessage: String?, fragment: PasscodeFragment) {
    when {
        success && failureMessage != null -> fragment.completeAuthentication(failureMessage, true)
        // Reached only when the first branch did not match, so "cancelled" with success true
        // completes authentication rather than opting out.
        failureMessage == "cancelled" -> fragment.preferences.setFingerPrintOptOut(true)
        else -> if (fragment.isAdded) {
            // The snackbar is shown only while the fragment is added.
            val rootView = fragment.requireView()
            // A null message falls back to the generic authentication-failed string.
            val errorMessage = failureMessage ?: fragment.getString(R.string.biometric_error_authenticationFailed)
            val snackbar = Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG)
            snackbar.styleErrorSnackbar()
            snackbar.show()
        }
    }
}
