/*
 * Tells the server to unenroll an issuer, then removes it locally. The request carries the issuer
 * uid, the serial number, a method name and a one-time code chosen from the auth settings. The
 * issuer record, its messages and its secret key are deleted only after sendAndReceiveMessage
 * returns without throwing, so a failed call leaves local data in place. The issuer and the
 * deleted messages are returned.
 */
package com.obvinor.obvinor_sdk.registration.delete;

import android.content.Context;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.message.MDMessage;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;
import com.obvinor.obvinor_sdk.repository.MessageCacheRepository;

import java.util.List;

/**
 * Core implementation of unregister issuer operation
 *
 */
class UnenrollIssuerOperationCore {

    private static final Logger log = Logger.getLogger(UnenrollIssuerOperationCore.class);

    private final MDIssuer issuer;

    private final String authCode;

    private final AuthMethod authMethod;

    private final String challenge;

    private final Context appContext;

    private final IssuerCacheRepository issuerRepository;

    private final MessageCacheRepository messageRepository;

    public UnenrollIssuerOperationCore(
            final MDIssuer issuer,
            final AuthMethod authMethod,
            final String authCode,
            final String challenge,
            final Context appContext,
            final IssuerCacheRepository issuerRepository,
            final MessageCacheRepository messageRepository) {
        this.appContext = appContext;
        this.authCode = authCode;
        this.authMethod = authMethod;
        this.challenge = challenge;
        this.issuer = issuer;

        this.issuerRepository = issuerRepository;
        this.messageRepository = messageRepository;
    }

    /**
     * Only a null issuer fails; the auth fields are checked in doRun.
     */
    private boolean isValid() {
        if (this.issuer == null) {
            log.error("Issuer is empty");
            return false;
        }

        return true;
    }

    public UnenrollIssuerResult doRun(
            final MessageHandler messageHandler,
            final String serialNumber,
            final KeyStoreUtility keyStoreUtility) throws ObviNorException {

        if(!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        // For PIN the code must be 1 to 32 chars by String length; for example, 33 characters are
        // rejected before anything is sent.
        if (this.authMethod == AuthMethod.PIN) {
            if (this.authCode.length() < 1 || this.authCode.length() > 32) {
                throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
            }
        }

        UnenrollRequest unenrollRequest = new UnenrollRequest();
        unenrollRequest.setUid(this.issuer.getUid());
        unenrollRequest.setSerialNumber(serialNumber);


        String authMethodName;
        String unlockCode;

        try {
            // With no method given, FP generation is tried first. If it throws anything,
            // LITE_BIOMETRIC is tried, and a second failure reaches the outer catch as a
            // CryptographyException.
            if (this.authMethod == null) {

                try {
                    authMethodName = AuthMethod.FP.name();
                    unlockCode = keyStoreUtility.generateOTP(this.appContext, this.authCode, this.issuer.getUid(), AuthMethod.FP, this.challenge);

                } catch (Exception e) {

                    authMethodName = AuthMethod.LITE_BIOMETRIC.name();
                    unlockCode = keyStoreUtility.generateOTP(this.appContext, this.authCode, this.issuer.getUid(), AuthMethod.LITE_BIOMETRIC, this.challenge);
                }

            } else {

                authMethodName = this.authMethod.name();

                // An explicit FP method sends authCode unchanged; every other method derives the
                // code through generateOTP with the challenge.
                if (this.authMethod == AuthMethod.FP) {
                    unlockCode = this.authCode;
                } else {
                    unlockCode = keyStoreUtility.generateOTP(this.appContext, this.authCode, this.issuer.getUid(), this.authMethod, this.challenge);
                }
            }

            unenrollRequest.setMethod(authMethodName);

            unenrollRequest.setOtp(unlockCode);

        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error unenrolling issuer", e);
        }

        // The reply is not read; only a thrown exception stops the local deletions below.
        messageHandler.sendAndReceiveMessage(unenrollRequest);

        // Delete ID and messages

        this.issuerRepository.deleteIssuer(this.issuer.getUid());
        // The list returned here is handed back to the caller in the result.
        List<MDMessage> deletedMessages = this.messageRepository.deleteMessages(this.issuer.getUid());

        // Delete the issuer's secret key

        keyStoreUtility.deleteSecretKey(this.appContext, this.issuer.getUid());

        return new UnenrollIssuerResult(this.issuer, deletedMessages);
    }
}
