/*
 * Reports whether biometric authentication is possible by asking the AndroidX BiometricManager and
 * translating its integer result into the SDK's MdidBiometricManager.Status enum.
 */
package com.obvinor.obvinor_sdk.biometric;

import androidx.biometric.BiometricManager;

class AndroidXBiometricManager implements MdidBiometricManager {

    private final BiometricManager biometricManager;

    public AndroidXBiometricManager(BiometricManager biometricManager) {
        this.biometricManager = biometricManager;
    }

    @Override
    public Status canAuthenticate() {
        // Only the BIOMETRIC_WEAK class is checked, which matches the authenticator that
        // AndroidXBiometricPrompt allows. Any result code not listed here maps to ERROR_UNKNOWN,
        // so an unexpected code is never taken as CAN_AUTHENTICATE.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return Status.ERROR_HW_UNAVAILABLE;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return Status.ERROR_NO_HARDWARE;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return Status.ERROR_NONE_ENROLLED;
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                return Status.ERROR_SECURITY_UPDATE_REQUIRED;
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                return Status.ERROR_UNSUPPORTED;
            case BiometricManager.BIOMETRIC_SUCCESS:
                return Status.CAN_AUTHENTICATE;
            default:
                return Status.ERROR_UNKNOWN;
        }
    }

}
