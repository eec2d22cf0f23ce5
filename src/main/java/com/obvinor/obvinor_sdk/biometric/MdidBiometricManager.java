/*
 * Reports whether biometric authentication can run now, as one of the Status values.
 */
package com.obvinor.obvinor_sdk.biometric;

public interface MdidBiometricManager {
    Status canAuthenticate();

    enum Status {
        CAN_AUTHENTICATE,
        ERROR_UNKNOWN,
        ERROR_UNSUPPORTED,
        ERROR_HW_UNAVAILABLE,
        ERROR_NONE_ENROLLED,
        ERROR_NO_HARDWARE,
        ERROR_SECURITY_UPDATE_REQUIRED
    }
}
