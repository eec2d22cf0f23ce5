/*
 * Commits an enrollment. After validating the inputs, it builds an EnrollCommitRequest with the
 * registration code, the transaction id, the device name, a message public key and two key items,
 * and sends it. It then copies the issuer details from the reply into the MDIssuer and saves it in
 * the issuer repository. Keys are generated while the request is built, so they already exist when
 * the send fails.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import androidx.annotation.NonNull;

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

class CreatePinOperationCore {
    private static final Logger log = Logger.getLogger(CreatePinOperationCore.class);

    private final MDIssuer issuer;
    private final String registrationCode;
    private final String pinValue;
    private final String txId;
    private final Context appContext;

    public CreatePinOperationCore(MDIssuer issuer, String registrationCode, String pinValue, String txId, Context appContext) {
        this.issuer = issuer;
        this.registrationCode = registrationCode;
        this.pinValue = pinValue;
        this.txId = txId;
        this.appContext = appContext;
    }

    /**
     * Adds a PIN key generated from pinValue, then a fingerprint key. Any exception from either is
     * wrapped in a CryptographyException, so if the second step fails, the first key is already in
     * the request.
     */
    private void addKeyItems(EnrollCommitRequest request, KeyStoreUtility keyStoreUtility) throws ObviNorException.CryptographyException {

        try {
            KeyItem pinKey = new KeyItem();
            pinKey.setAuthMethod(AuthMethod.PIN);
            pinKey.setKey(keyStoreUtility.generateSecretKey(appContext, issuer.getUid(), AuthMethod.PIN, pinValue));
            request.addKeyItem(pinKey);

            KeyItem biometricKey = new KeyItem();
            biometricKey.setAuthMethod(AuthMethod.FP);
            biometricKey.setKey(keyStoreUtility.generateSecretKey(appContext, issuer.getUid(), AuthMethod.FP));
            request.addKeyItem(biometricKey);

        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Cannot add key items", e);
        }
    }

    @NonNull
    private EnrollCommitRequest createRequest(String serialNumber, KeyStoreUtility keyStoreUtility) throws ObviNorException.CryptographyException {
        EnrollCommitRequest anEnrollCommitRequest = new EnrollCommitRequest();
        anEnrollCommitRequest.setRegistrationCode(registrationCode);
        // The type is always the literal "new" for this operation.
        anEnrollCommitRequest.setType("new");
        anEnrollCommitRequest.setSerialNumber(serialNumber);
        anEnrollCommitRequest.setDeviceName(Util.getDeviceName());
        anEnrollCommitRequest.setUid(issuer.getUid());
        anEnrollCommitRequest.setTxId(txId);

        // The message key pair is created before the key items and outside addKeyItems' try block,
        // so a failure here is not rewrapped as "Cannot add key items".
        anEnrollCommitRequest.setMessagePublicKey(keyStoreUtility.createMessageKeyPair(appContext, issuer.getUid()));

        addKeyItems(anEnrollCommitRequest, keyStoreUtility);

        return anEnrollCommitRequest;
    }

    /**
     * The checks run in order and stop at the first failure: issuer, then registration code, then
     * transaction id. pinValue is not checked here.
     */
    private boolean isValid() {
        if (issuer == null) {
            log.error("Issuer is empty");
            return false;

        } else if (registrationCode == null || registrationCode.isEmpty()) {
            log.error("Registration code is empty");
            return false;

        } else if (txId == null || txId.isEmpty()) {
            log.error("Tx id is empty");
            return false;

        }

        return true;
    }

    private void processResponse(EnrollCommitResponse anEnrollCommitResponse) {
        BSIssuer anBSIssuer = anEnrollCommitResponse.getIssuer();

        String issuerName = anBSIssuer.getName();
        String issuerId = anBSIssuer.getId();
        // Stays null when the reply has no logo, so setLogo receives null in that case.
        String issuerLogoUrl = null;

        if (anBSIssuer.getLogo() != null) {
            issuerLogoUrl = anBSIssuer.getLogo();
        }

        String userName = anEnrollCommitResponse.getUserName();

        // A missing or empty user name falls back to Util.getDeviceName() for the alias.
        if (userName == null || !(userName.length() > 0)) {
            userName = Util.getDeviceName();
        }

        issuer.setAlias(userName);
        issuer.setId(issuerId);
        issuer.setName(issuerName);
        issuer.setLogo(issuerLogoUrl);

        RepositoryFactory.getIssuerRepository().setIssuer(issuer);
    }

    public Object doRun(MessageHandler handler, String serialNumber, KeyStoreUtility keyStoreUtility) throws ObviNorException {
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        // This length check comes after isValid, so a null issuer is reported before a bad PIN.
        // For example, an empty pinValue passes validation but fails here with length 0.
        if (pinValue.length() < 1 || pinValue.length() > 32) {
            throw new ObviNorException.SDKException("PIN should be 1-32 characters long");
        }

        // The cast expects the handler to return an EnrollCommitResponse for this request.
        EnrollCommitResponse anEnrollCommitResponse = (EnrollCommitResponse) handler.sendAndReceiveMessage(createRequest(serialNumber, keyStoreUtility));

        processResponse(anEnrollCommitResponse);

        return null;
    }
}
