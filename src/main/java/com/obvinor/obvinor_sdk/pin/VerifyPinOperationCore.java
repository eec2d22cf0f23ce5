/*
 * Checks a PIN with the server. doRun validates the issuer and the PIN length, turns the PIN into
 * an OTP through the key store using the issuer uid and the PIN auth method, and sends that OTP in
 * a VerifyPINRequest with the serial number and the method name. Nothing is stored locally and the
 * method returns null on success. A failure surfaces as an exception, either from the OTP step or
 * from the handler.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

class VerifyPinOperationCore {
    private static final Logger log = Logger.getLogger(VerifyPinOperationCore.class);
    private final MDIssuer issuer;
    private final String pin;
    private final Context appContext;

    public VerifyPinOperationCore(MDIssuer issuer, String pin, Context context) {
        this.appContext = context;
        this.issuer = issuer;
        this.pin = pin;
    }

    /**
     * Checks only the issuer; the PIN is checked separately in doRun.
     */
    private boolean isValid()
    {
        if(issuer == null)
        {
            log.error("Issuer is empty");
            return false;
        }

        return true;
    }

    public Object doRun(MessageHandler messageHandler, String serialNumber, KeyStoreUtility keyStoreUtility) throws ObviNorException{
        if(!isValid())
        {
            throw new ObviNorException.SDKException("Input validation failed");
        }
        // Both bounds are inclusive: "0000" passes, and an empty PIN or one of 33 characters is
        // rejected.
        if((pin.length() < 1) || (pin.length() > 32))
        {
            throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }

        AuthMethod method = AuthMethod.PIN;
        String otp;
        // Any exception from OTP generation is rethrown as a CryptographyException.
        try {
            otp = keyStoreUtility.generateOTP(appContext, pin, issuer.getUid(), AuthMethod.PIN, null);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }

        VerifyPINRequest verifyPINRequest = new VerifyPINRequest();
        verifyPINRequest.setUid(issuer.getUid());
        verifyPINRequest.setSerialNumber(serialNumber);
        verifyPINRequest.setOtp(otp);
        // method.name() sends the enum constant name, here "PIN".
        verifyPINRequest.setMethod(method.name());

        // The response is ignored. Rejection is expected to arrive as a ObviNorException from
        // the handler.
        messageHandler.sendAndReceiveMessage(verifyPINRequest);

        return null;
    }
}
