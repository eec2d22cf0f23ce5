/*
 * Builds and sends the server request that returns a registration code for copying this handset's
 * registration to another device. doRun first checks that an issuer is present. For the PIN method
 * it also checks that the code is 1 to 32 characters long. It then fills a
 * GetRegistrationCodeCopyRequest with the issuer uid, the serial number, the method name and an
 * OTP, sends it through the given MessageHandler and returns the registration code from the
 * response. The fields are set once in the constructor and are only read afterwards.
 */
package com.obvinor.obvinor_sdk.registration.export;

import android.content.Context;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * See {@link CopyRegistrationOperation}
 */

class CopyRegistrationOperationCore {

    private final Context appContext;

    private final AuthMethod authMethod;

    private final String authCode;

    private final MDIssuer issuer;

    private static final Logger log = Logger.getLogger(CopyRegistrationOperationCore.class);

    public CopyRegistrationOperationCore(final MDIssuer issuer, final AuthMethod authMethod,
                                         final String authCode, final Context appContext) {
        this.appContext = appContext;
        this.authCode = authCode;
        this.authMethod = authMethod;
        this.issuer = issuer;
    }

    /**
     * Validate Operation
     */
    private boolean isValid() {
        boolean valid = true;
        if (this.issuer == null) {
            valid = false;
            log.error("Issuer is empty");
        }
        return valid;

    }

    public Object doRun(final MessageHandler messageHandler,
                        final String serialNumber, final KeyStoreUtility keyStoreUtility)
            throws ObviNorException {


        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }
        // The length check runs only for PIN; a 33-character PIN, for example, is rejected here
        // before any OTP is generated or any message is sent.
        if (this.authMethod == AuthMethod.PIN &&
                (this.authCode.length() < 1 || this.authCode.length() > 32)) {
            throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }
        final GetRegistrationCodeCopyRequest request = new GetRegistrationCodeCopyRequest();
        request.setUid(this.issuer.getUid());
        request.setSerialNumber(serialNumber);
        request.setMethod(this.authMethod.name());
        String otp = null;

        try {
            otp = this.authCode;
            // For FP the authCode is sent unchanged as the OTP; every other method passes it to
            // generateOTP together with the issuer uid, and the derived value is sent instead.
            if (this.authMethod != AuthMethod.FP) {
                otp = keyStoreUtility.generateOTP(
                        this.appContext, otp, this.issuer.getUid(), this.authMethod, null);
            }
            request.setOtp(otp);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }

        // The cast expects the handler to have parsed a GetRegistrationCodeCopyResponse;
        // MessageHandlerImpl has already thrown if the server reported a nonzero eCode or returned
        // a different clientTxId.
        final GetRegistrationCodeCopyResponse response =
                (GetRegistrationCodeCopyResponse) messageHandler.sendAndReceiveMessage(request);
        final String registrationCode = response.getRegistrationCode();
        // Logs only whether a code came back, never the code itself; the result can be null
        // because the registrationCode element is optional.
        log.debug("Got registrationCode: " + (registrationCode != null));
        return registrationCode;
    }
}
