/*
 * Validates the OTP request, then calls KeyStoreUtility.generateOTP with the app context, PIN,
 * issuer uid, auth method and extra parameter. doRun performs the checks and the call.
 * runWithCallback sleeps for a positive wait duration, runs doRun and routes the result or failure
 * to the callback. The key store utility is passed in on each call rather than held, so the core
 * uses whichever one the wrapping operation has at that moment.
 */
package com.obvinor.obvinor_sdk.otp;

import android.content.Context;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;

class GenerateOtpOperationCore {
    private static final Logger log = Logger.getLogger(GenerateOtpOperationCore.class);
    private final String className = this.getClass().getSimpleName();

    private final MDIssuer issuer;
    private final String keyPin;
    private final AuthMethod authMethod;
    private final Object param;
    private final Context appContext;

    public GenerateOtpOperationCore (MDIssuer issuer, String keyPin, AuthMethod authMethod,
                                     Object param, Context appContext) {
        this.issuer = issuer;
        this.keyPin = keyPin;
        this.authMethod = authMethod;
        this.param = param;
        this.appContext = appContext;
    }

    /**
     * Return true if the input data is valid, i.e. an issuer is set.
     */
    private boolean isValid() {
        if (issuer == null) {
            log.error("Issuer is empty");
            return false;
        }
        return true;
    }

    public Object doRun(KeyStoreUtility keyStoreUtility) throws ObviNorException.CryptographyException, ObviNorException.SDKException {
        if (!isValid())
            throw new ObviNorException.SDKException("Input validation failed");
        if (authMethod == AuthMethod.PIN) {
            // Length is checked only for PIN auth. An empty PIN (length 0) or a 33-character PIN
            // is rejected, while lengths 1 and 32 pass.
            if (keyPin.length() < 1 || keyPin.length() > 32)
                throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }
        // FP is refused outright, after the PIN check, so it never reaches the key store.
        if (authMethod == AuthMethod.FP) {
            throw new ObviNorException.SDKException("AuthMethod.FP is not allowed");
        }

        Object authResult;
        try {
            authResult = keyStoreUtility.generateOTP(this.appContext, keyPin, issuer.getUid(), authMethod, param);
        } catch (Exception e){
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }
        return authResult;
    }

    public void runWithCallback(Callback callback, int waitDuration, KeyStoreUtility keyStoreUtility) {
        try {
            log.info(className + " started");
            if (waitDuration > 0) {
                try {
                    Thread.sleep(waitDuration);
                } catch (Exception e) {
                }
            }
            // Validation failures thrown by doRun are caught below and delivered through the
            // callback rather than to the thread that started the run.
            Object result = doRun(keyStoreUtility);
            if (callback != null) {
                callback.serverCommEnded();
                callback.onSuccess(result);
            }
        } catch (ObviNorException me) {
            log.error(className + " failed", me);
            if (callback != null) {
                callback.onError(me);
            }
        } catch (Exception e) {
            log.error(className + " failed", e);
            if (callback != null) {
                callback.onUnhandledException(e);
            }
        }
    }
}
