/*
 * Enrolls a PIN for an issuer in two server round trips: first a commit request that carries a new
 * message public key and a fingerprint key generated on the device, then a verify request that
 * carries an OTP derived from the PIN. Between the two, doRun imports the PIN-method keys the
 * server returns, wrapped with the PIN, and copies the server's issuer name, id, logo and user
 * name onto the issuer. The OTP step runs after that import and uses the same uid, PIN and PIN
 * auth method. The issuer is saved to the issuer repository only after the verify request returns
 * without an exception.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.KeyItem;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.common.Util;
import com.obvinor.obvinor_sdk.registration.BSIssuer;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.registration.create.EnrollCommitRequest;
import com.obvinor.obvinor_sdk.registration.create.EnrollCommitResponse;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.NoSuchPaddingException;

class SetPinOperationCore {
    private static final Logger log = Logger.getLogger(SetPinOperationCore.class);

    private final Context appContext;
    private final MDIssuer issuer;
    private final String registrationCode;
    /**
     * The PIN is used twice: to wrap the imported keys and to derive the OTP. Its only check is
     * the length test in doRun.
     */
    private final String pinValue;
    private final String txId;

    public SetPinOperationCore(MDIssuer issuer, String registrationCode, String pinValue, String txId, Context appContext) {
        this.issuer = issuer;
        this.registrationCode = registrationCode;
        this.pinValue = pinValue;
        this.txId = txId;
        this.appContext = appContext;
    }

    /**
     * Imports only the items whose auth method string names PIN, and skips every other method such
     * as FP. An empty list imports nothing. AuthMethod.valueOf throws IllegalArgumentException on
     * an unknown name, and doRun turns that into a CryptographyException.
     */
    private void importKeys(List<KeyItem> keyItems, KeyStoreUtility keyStoreUtility) throws ObviNorException.CryptographyException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, NoSuchPaddingException {
        for (KeyItem keyItem : keyItems) {
            AuthMethod authMethod = AuthMethod.valueOf(keyItem.getAuthMethod());
            if (authMethod == AuthMethod.PIN) {
                keyStoreUtility.importPinEncryptedSecretKey(appContext, issuer.getUid(), keyItem.getKey(), pinValue, AuthMethod.PIN);
            }
        }
    }

    /**
     * Stops at the first missing input and logs which one it was: a null issuer, or a null or
     * empty registration code or txId. The PIN is not checked here.
     */
    private boolean isValid() {
        if(issuer == null) {
            log.error("Issuer is empty");

            return false;
        }
        if(registrationCode == null || registrationCode.isEmpty()) {
            log.error("Registration code is empty");

            return false;
        }
        if(txId == null || txId.isEmpty()) {
            log.error("Tx id is empty");

            return false;
        }

        return true;
    }

    public Object doRun(MessageHandler messageHandler, String serialNumber, KeyStoreUtility keyStoreUtility)
            throws ObviNorException {
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }
        // Both bounds are inclusive, so "1234" (length 4) passes, while an empty PIN or one of 33
        // characters is rejected.
        if((pinValue.length() < 1) || (pinValue.length() > 32)) {
            throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }

        EnrollCommitRequest enrollCommitRequest = new EnrollCommitRequest();
        enrollCommitRequest.setRegistrationCode(this.registrationCode);
        enrollCommitRequest.setType("copy");
        enrollCommitRequest.setSerialNumber(serialNumber);
        enrollCommitRequest.setDeviceName(Util.getDeviceName());
        enrollCommitRequest.setUid(this.issuer.getUid());
        enrollCommitRequest.setTxId(this.txId);
        // The message key pair is created under the issuer uid before anything is sent, and only
        // its public half goes into the request.
        enrollCommitRequest.setMessagePublicKey(keyStoreUtility.createMessageKeyPair(appContext, this.issuer.getUid()));

        // Any failure while generating the fingerprint key becomes a CryptographyException, so the
        // caller sees a single SDK exception type.
        try {
            KeyItem fpKeyItem = new KeyItem();
            fpKeyItem.setAuthMethod(AuthMethod.FP);
            fpKeyItem.setKey(keyStoreUtility.generateSecretKey(appContext, this.issuer.getUid(), AuthMethod.FP));
            enrollCommitRequest.addKeyItem(fpKeyItem);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Cannot generate fingerprint key item", e);
        }

        // The cast expects the handler to return an EnrollCommitResponse for a commit request.
        EnrollCommitResponse enrollCommitResponse = (EnrollCommitResponse) messageHandler.sendAndReceiveMessage(enrollCommitRequest);

        List<KeyItem> responseKeyItems = enrollCommitResponse.getKeys();
        log.debug("Got key items size: " + responseKeyItems.size());
        // A BadPaddingException is only logged and enrollment goes on; any other import failure
        // aborts it. The BadPadding catch must stay before the general Exception catch, or it
        // would never be reached.
        try {
            importKeys(responseKeyItems, keyStoreUtility);
        }
        catch(BadPaddingException ex) {
            log.warn("Error importing PIN key", ex);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error importing keys", e);
        }

        BSIssuer responseIssuer = enrollCommitResponse.getIssuer();
        String issuerDisplayName = responseIssuer.getName();
        String issuerId = responseIssuer.getId();
        String issuerLogo = responseIssuer.getLogo();
        String userName = enrollCommitResponse.getUserName();
        // An empty or null user name falls back to the device name. For example, userName "" gives
        // an alias equal to Util.getDeviceName().
        issuer.setAlias(userName != null && userName.length() > 0 ? userName : Util.getDeviceName());
        issuer.setId(issuerId);
        issuer.setName(issuerDisplayName);
        issuer.setLogo(issuerLogo);

        String otp;
        try {
            otp = keyStoreUtility.generateOTP(this.appContext, pinValue, issuer.getUid(), AuthMethod.PIN, null);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Error generating OTP", e);
        }

        EnrollVerifyRequest enrollVerifyRequest = new EnrollVerifyRequest();
        enrollVerifyRequest.setRegistrationCode(registrationCode);
        enrollVerifyRequest.setSerialNumber(serialNumber);
        enrollVerifyRequest.setOtp(otp);
        enrollVerifyRequest.setUid(issuer.getUid());

        // The repository write follows the verify call, so a rejected verify leaves the stored
        // issuer untouched. The exception is logged and rethrown unchanged.
        try {
            messageHandler.sendAndReceiveMessage(enrollVerifyRequest);
            RepositoryFactory.getIssuerRepository().setIssuer(issuer);
            return null;
        } catch (ObviNorException e) {
            log.error("setIssuerPIN failed", e);
            throw e;
        }
    }
}
