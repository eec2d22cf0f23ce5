/*
 * Changes the PIN for an issuer. It checks the inputs, derives one OTP from the old PIN and one
 * from the new PIN, attaches a key encrypted under the new PIN plus a newly generated fingerprint
 * key, sends the ChangePINRequest, and then saves the issuer in the issuer repository. Key
 * material comes from the KeyStoreUtility passed to doRun, not from a field. Each cryptographic
 * step wraps any failure in a CryptographyException, and nothing is sent if either step fails.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.KeyItem;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.common.Util;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

/**
 * ChangePin operation wraps a change PIN service call.
 */
class ChangePinOperationCore {
    private static final Logger log = Logger.getLogger(ChangePinOperationCore.class);

    private final MDIssuer issuer;
    private final String oldPIN;
    private final String newPIN;
    private final Context appContext;

    public ChangePinOperationCore(MDIssuer issuer, String oldPIN, String newPIN, Context appContext) {
        this.issuer = issuer;
        this.oldPIN = oldPIN;
        this.newPIN = newPIN;
        this.appContext = appContext;
    }

    private boolean isValid() {
        if (issuer == null) {
            log.error("Issuer is empty");
            return false;
        }
        return true;
    }

    public Object doRun(MessageHandler handler, String serialNumber, KeyStoreUtility keyStoreUtility) throws ObviNorException {

        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        // Both PINs must be 1 to 32 characters long. For example, an old PIN of 4 characters with
        // a new PIN of 33 characters fails here, before any OTP is made.
        if ((oldPIN.length() < 1 || oldPIN.length() > 32) || (newPIN.length() < 1 || newPIN.length() > 32)) {
            throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }

        ChangePINRequest aRequest = new ChangePINRequest();
        aRequest.setUid(issuer.getUid());
        aRequest.setSerialNumber(serialNumber);

        try {
            // Both OTPs use the same uid and AuthMethod.PIN, so the only input that differs
            // between them is the PIN.
            String oldOTP = keyStoreUtility.generateOTP(appContext, oldPIN, issuer.getUid(), AuthMethod.PIN, null);
            String newOTP = keyStoreUtility.generateOTP(appContext, newPIN, issuer.getUid(), AuthMethod.PIN, null);

            aRequest.setOldOtp(oldOTP);
            aRequest.setNewOtp(newOTP);

        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }

        KeyItem pinKey = new KeyItem();
        pinKey.setAuthMethod(AuthMethod.PIN);

        KeyItem fingerKey = new KeyItem();
        fingerKey.setAuthMethod(AuthMethod.FP);

        try {
            // The key is encrypted under the new PIN, not the old one, and Util.bytes2Hex turns
            // the bytes into the string stored in the key item.
            byte[] encryptedKey = keyStoreUtility.getPinEncryptedSecretKey(appContext, issuer.getUid(), newPIN, AuthMethod.PIN);
            pinKey.setKey(Util.bytes2Hex(encryptedKey));

            fingerKey.setKey(keyStoreUtility.generateSecretKey(appContext, issuer.getUid(), AuthMethod.FP));
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Cannot generate PIN encrypted secret key", e);
        }

        aRequest.addKeyItem(pinKey);
        aRequest.addKeyItem(fingerKey);

        handler.sendAndReceiveMessage(aRequest);

        // This runs only after the send returns without throwing.
        RepositoryFactory.getIssuerRepository().setIssuer(issuer);

        return null;
    }

}
