/*
 * Runs a fingerprint check through FingerprintManagerCompat: startListening either fails at once
 * or starts authentication under a fresh cancellation signal, and stopListening cancels and clears
 * that signal. Every outcome reaches the callback passed to startListening.
 */
package com.obvinor.obvinor_sdk.fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Listens to the fingerprint sensor for {@link FingerprintAuthenticationDialogFragment}: a
 * recognised finger reports onAuthenticated, an error or an unknown finger reports onError.
 */
class Fingerprint {

    interface Callback {
        void onAuthenticated();

        void onError();
    }

    private final FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancellationSignal;

    Fingerprint(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    void startListening(final Callback callback) {
        // With no sensor or no enrolled finger, onError arrives before this returns and no signal
        // is made, so a later stopListening does nothing.
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            callback.onError();
            return;
        }
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onError();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that doesn't match doesn't end the framework's session, so onError may
                // come more than once in one check.
                callback.onError();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                callback.onAuthenticated();
            }
        }, null);
    }

    void stopListening() {
        // The null check lets stop run before any start, or twice in a row; the second call finds
        // null and returns.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
