/*
 * Adapts AndroidX BiometricPrompt events to the SDK's MdidBiometricAuthenticationCallback. Error
 * and failure events pass through unchanged, while a successful biometric match is turned into an
 * OTP from KeyStoreUtility. The context, key store and uid are fixed at construction, so the
 * success path can request the OTP for AuthMethod.FP without further input.
 */
package com.obvinor.obvinor_sdk.biometric;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.common.AuthMethod;

class AndroidXBiometricAuthenticationCallback extends BiometricPrompt.AuthenticationCallback {

    private final KeyStoreUtility keyStoreUtility;

    private final Context context;

    private final String uid;

    private final MdidBiometricAuthenticationCallback callback;

    public AndroidXBiometricAuthenticationCallback(Context context, KeyStoreUtility keyStoreUtility, String uid, MdidBiometricAuthenticationCallback callback) {
        this.callback = callback;
        this.context = context;
        this.keyStoreUtility = keyStoreUtility;
        this.uid = uid;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        callback.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        callback.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);

        try {
            // A null result is reported as ERROR_USE_FINGERPRINT_DIALOG instead of success, so
            // onAuthenticationSucceeded(String) is only reached with a non-null OTP.
            String OTP = keyStoreUtility.generateOTP(context, null, uid, AuthMethod.FP, null);
            if (OTP == null) {
                callback.onAuthenticationError(MdidBiometricAuthenticationCallback.ERROR_USE_FINGERPRINT_DIALOG, "No biometric key exists. Try using fingerprint dialog");
            } else {
                callback.onAuthenticationSucceeded(OTP);
            }
        } catch (Exception e) {
            // Any exception from OTP generation becomes ERROR_UNKNOWN carrying the exception text,
            // so nothing is thrown back into the prompt.
            callback.onAuthenticationError(MdidBiometricAuthenticationCallback.ERROR_UNKNOWN, e.toString());
        }
    }

}
