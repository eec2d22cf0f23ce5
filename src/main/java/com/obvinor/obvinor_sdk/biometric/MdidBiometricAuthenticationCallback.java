/*
 * Receives the outcome of an SDK biometric prompt: an error code with text, a non-matching
 * attempt, or an OTP on success. The error constants re-export the AndroidX values, so callers can
 * compare codes without referencing AndroidX classes, and they add two codes of the SDK's own.
 */
package com.obvinor.obvinor_sdk.biometric;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

public interface MdidBiometricAuthenticationCallback {

    int BIOMETRIC_SUCCESS = BiometricManager.BIOMETRIC_SUCCESS;
    int ERROR_HW_UNAVAILABLE = BiometricPrompt.ERROR_HW_UNAVAILABLE;
    int ERROR_UNABLE_TO_PROCESS = BiometricPrompt.ERROR_UNABLE_TO_PROCESS;
    int ERROR_TIMEOUT = BiometricPrompt.ERROR_TIMEOUT;
    int ERROR_NO_SPACE = BiometricPrompt.ERROR_NO_SPACE;
    int ERROR_CANCELED = BiometricPrompt.ERROR_CANCELED;
    int ERROR_LOCKOUT = BiometricPrompt.ERROR_LOCKOUT;
    int ERROR_VENDOR = BiometricPrompt.ERROR_VENDOR;
    int ERROR_LOCKOUT_PERMANENT = BiometricPrompt.ERROR_LOCKOUT_PERMANENT;
    int ERROR_USER_CANCELED = BiometricPrompt.ERROR_USER_CANCELED;
    int ERROR_NO_BIOMETRICS = BiometricPrompt.ERROR_NO_BIOMETRICS;
    int ERROR_HW_NOT_PRESENT = BiometricPrompt.ERROR_HW_NOT_PRESENT;
    int ERROR_NEGATIVE_BUTTON = BiometricPrompt.ERROR_NEGATIVE_BUTTON;
    int ERROR_NO_DEVICE_CREDENTIAL = BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL;
    int ERROR_SECURITY_UPDATE_REQUIRED = BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED;
    /**
     * The SDK-only codes sit one and two above ERROR_SECURITY_UPDATE_REQUIRED.
     * ERROR_USE_FINGERPRINT_DIALOG is sent when no OTP was produced, and ERROR_UNKNOWN when OTP
     * generation threw.
     */
    int ERROR_USE_FINGERPRINT_DIALOG = BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED + 1;
    int ERROR_UNKNOWN = BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED + 2;

    void onAuthenticationError(int errorCode, @NonNull CharSequence errString);

    void onAuthenticationFailed();

    void onAuthenticationSucceeded(String OTP);

}
