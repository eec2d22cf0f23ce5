/*
 * Renames a device for an issuer. The code first checks the issuer and the new alias, then builds
 * an EnrollCommitChangeRequest holding the uid, serial number, alias, method name and an otp
 * value. It sends the request through the given MessageHandler and records the alias on the issuer
 * only after the send returns. For FP the supplied authCode goes into the otp field unchanged; for
 * every other method keyStoreUtility turns it into an OTP using the challenge.
 */
package com.obvinor.obvinor_sdk.registration.change;

import android.content.Context;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

class ChangeNameOperationCore {
    private static final Logger log = Logger.getLogger(ChangeNameOperationCore.class);
    private final MDIssuer issuer;
    private final Context appContext;
    private final String alias;
    private final AuthMethod authMethod;
    private final String authCode; 
    private final String challenge; 

    public ChangeNameOperationCore(MDIssuer issuer, String alias, AuthMethod authMethod, String authCode, String challenge, Context appContext) {
        this.alias=alias;
        this.appContext=appContext;
        this.authCode = authCode;
        this.authMethod = authMethod;
        this.challenge = challenge;
        this.issuer = issuer;
    }

    /**
     * Fails when issuer is null or alias is null or empty. authCode is not checked here.
     */
    private boolean isValid() {
        if(issuer==null) {
            log.error("Issuer is empty");
            return false;
        }
        if(alias==null || alias.isEmpty()) {
            log.error("New alias is empty");
            return false;
        }
        return true;
    }

    public Object doRun(MessageHandler messageHandler, String serialNo, KeyStoreUtility keyStoreUtility) throws ObviNorException {

        if(!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        if(authMethod == AuthMethod.PIN) {
            // Only PIN codes are length-checked. For example, a 33-character PIN is rejected,
            // while other methods pass authCode on to OTP generation.
            if(authCode.length()<1 || authCode.length()>32) {
                throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
            }
        }

        EnrollCommitChangeRequest request  = new EnrollCommitChangeRequest();
        request.setUid(issuer.getUid());
        request.setSerialNumber(serialNo);
        request.setDeviceName(alias);
        request.setMethod(authMethod.name());
        String otpOrPass;
        try {

            otpOrPass = authCode;
            // Any exception from generateOTP is wrapped as a CryptographyException before anything
            // is sent.
            if(authMethod != AuthMethod.FP) {
                otpOrPass = keyStoreUtility.generateOTP(appContext, authCode, issuer.getUid(), authMethod, challenge);
            }
            request.setOtp(otpOrPass);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }

        messageHandler.sendAndReceiveMessage(request);

        // The alias is changed locally only after sendAndReceiveMessage returns without throwing,
        // so a failed exchange leaves the issuer's alias as it was.
        issuer.setAlias(alias);

        return null;
    }
}
