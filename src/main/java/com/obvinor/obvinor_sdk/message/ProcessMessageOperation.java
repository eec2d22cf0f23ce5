/*
 * The shared flow for answering a cached message, used by approval and rejection. process
 * validates the issuer and message, checks a PIN's length, and fills the request with the uid,
 * serial number and an OTP. It then signs the message's sign data with an issuer-specific RSA key
 * from the key store. It sends the request and removes the message from the cache on success or on
 * two specific error codes; any other failure leaves the message cached. Callers supply only the
 * request type, so both answers send the same fields.
 */
package com.obvinor.obvinor_sdk.message;

import android.content.Context;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.BSIssuer;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

import java.security.KeyStore;
import java.security.Signature;

import okio.ByteString;

abstract class ProcessMessageOperation extends MessageOperation {
    private static final Logger log = Logger.getLogger(ProcessMessageOperation.class);

    private final AuthMethod authMethod;
    private final String authCode;
    /**
     * Receives the constructor's challenge argument, which subclasses pass as imageHashOrBase64,
     * and hands it to OTP generation.
     */
    private final String challenge;
    private final Context appContext;

    private final MDMessage message;

    public ProcessMessageOperation(MDIssuer issuer, MDMessage message, AuthMethod authMethod, String authCode,
                                    String challenge, Context appContext) {
        super(issuer);

        this.appContext = appContext;
        this.authCode = authCode;
        this.authMethod = authMethod;
        this.challenge = challenge;
        this.message = message;
    }

    private String signMessage(MDMessage message) throws ObviNorException.CryptographyException {
        try {
            KeyStore ks = keyStoreUtility.getKeyStore();
            // The key alias is msg_ followed by the message issuer's uid, so each issuer needs its
            // own private key entry.
            KeyStore.Entry entry = ks.getEntry("msg_" + message.getIssuer().getUid(), null);

            Signature s = Signature.getInstance("SHA256withRSA");
            // A missing entry, or one that is not a private key entry, raises an exception here,
            // and the catch turns it into a cryptography error.
            s.initSign(((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
            s.update(message.getSignData().getBytes());
            byte[] sign = s.sign();

            // Wrap the raw signature bytes and encode them as text
            String result = ByteString.of(sign).base64();
            log.debug("Signature: ".concat(result)); // NOSONAR

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ObviNorException.CryptographyException(e.getMessage());
        }
    }

    @Override
    public boolean isValid() {
        if (issuer == null) {
            log.error("Issuer is empty");
            return false;
        }

        if (message == null) {
            log.error("Message is empty");
            return false;
        }

        if (message.issuer == null) {
            log.error("Message's issuer is empty");
            return false;
        }

        // A mismatch is only logged, and validation still passes.
        if (!issuer.getId().equals(message.issuer.getId())) {
            log.error("Message issuer does not match. Should not happen.");
        }

        return true;
    }

    public Object process(MessageHandler messageHandler, String serialNumber, ProcessMessageRequest request) throws ObviNorException {
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        // Only PIN input is length-checked. For example, an empty code or one of 33 characters is
        // rejected before any OTP work.
        if (authMethod == AuthMethod.PIN && (authCode.length() < 1 || authCode.length() > 32)) {
            throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }

        request.setUid(issuer.getUid());

        request.setSerialNumber(serialNumber);
        try {
            String authFP = authCode;
            // For fingerprint the auth code is sent as it is; every other method turns it into an
            // OTP using the issuer uid and the challenge.
            if (authMethod != AuthMethod.FP) {
                authFP = keyStoreUtility.generateOTP(appContext, authCode, issuer.getUid(), authMethod, challenge);
            }

            request.setOtp(authFP);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }

        request.setMethod(authMethod.name());
        // Signing happens after the OTP, so a key store failure here throws without sending
        // anything.
        request.setSignature(signMessage(message));

        BSIssuer bsIssuer = new BSIssuer();
        bsIssuer.setId(message.getIssuerId());

        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(message.getMessageId());
        messageInfo.setIssuer(bsIssuer);
        messageInfo.setContentType(message.getContentType());
        messageInfo.setLanguageCode(message.getLanguageCode());

        request.setMessage(messageInfo);

        try {
            // Any exception from the send skips the cache deletion below.
            messageHandler.sendAndReceiveMessage(request);

            // Clean up the message
            messageRepo.deleteMessage(message.getMessageId());
        } catch (ObviNorException.ProtocolException e) {
            log.error("Error while executing " + request.getClass().getSimpleName() + ": ", e);

            // Error codes 12 and 25 also remove the message from the cache
            if (e.getECode().equalsIgnoreCase("12") || e.getECode().equalsIgnoreCase("25")) {
                messageRepo.deleteMessage(message.getMessageId());
            }

            // Rethrown after the optional deletion so callers still see the protocol error.
            throw e;
        } catch (ObviNorException e) {
            log.error("Error while executing " + request.getClass().getSimpleName() + ": ", e);

            throw e;
        }

        // Success returns null, and the server response is not passed to the caller.
        return null;
    }
}
