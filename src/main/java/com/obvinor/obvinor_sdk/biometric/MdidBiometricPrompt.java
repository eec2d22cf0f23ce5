/*
 * Starts a biometric prompt described by an MdidBiometricPromptInfo, or cancels it.
 */
package com.obvinor.obvinor_sdk.biometric;

import androidx.annotation.NonNull;

public interface MdidBiometricPrompt {
    void authenticate(@NonNull MdidBiometricPromptInfo promptInfo);

    void cancelAuthentication();
}
