/*
 * Shows the AndroidX biometric prompt using text taken from an MdidBiometricPromptInfo, and can
 * cancel it. One PromptInfo builder, restricted to weak biometrics at construction, is kept and
 * reused for every authenticate call.
 */
package com.obvinor.obvinor_sdk.biometric;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

class AndroidXBiometricPrompt implements MdidBiometricPrompt {

    private final BiometricPrompt biometricPrompt;

    private final BiometricPrompt.PromptInfo.Builder promptInfoBuilder;

    public AndroidXBiometricPrompt(BiometricPrompt biometricPrompt, BiometricPrompt.PromptInfo.Builder promptInfoBuilder) {
        this.biometricPrompt = biometricPrompt;
        this.promptInfoBuilder = promptInfoBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    @Override
    public void authenticate(@NonNull MdidBiometricPromptInfo promptInfo) {
            // All five fields are written on each call, so nothing from an earlier prompt carries
            // over; an unset subtitle or description is passed as null.
            biometricPrompt.authenticate(promptInfoBuilder.setTitle(promptInfo.getTitle())
                    .setSubtitle(promptInfo.getSubtitle())
                    .setNegativeButtonText(promptInfo.getNegativeButtonText())
                    .setDescription(promptInfo.getDescription())
                    .setConfirmationRequired(promptInfo.isConfirmationRequired())
                    .build());
    }

    @Override
    public void cancelAuthentication() {
        biometricPrompt.cancelAuthentication();
    }

}
