/*
 * Enrolls a device end to end and reports through a Callback rather than return values. After the
 * registration code is checked, it creates a uid at DS and enrolls there with a CSR, storing the
 * signed certificate and the serial number. It then opens a BS handler on the issuer URLs from the
 * DS reply and sends an EnrollCommitRequest carrying a message public key and two generated secret
 * keys. The BS reply becomes an MDIssuer saved in the issuer repository before onSuccess is
 * called. Each step consumes the previous step's output.
 */
package com.obvinor.obvinor_sdk.registration.create;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.ConfigParameters;
import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.ErrorMessages;
import com.obvinor.obvinor_sdk.common.KeyItem;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.common.Util;
import com.obvinor.obvinor_sdk.registration.BSIssuer;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.remote.MessageHandlerFactory;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

import java.util.Arrays;

class EnrollLiteDeviceOperationCore {
    private static final Logger log = Logger.getLogger(EnrollLiteDeviceOperationCore.class);
    private final String registrationCode;
    private final Context context;
    /**
     * Boxed Boolean that is unboxed in enrollInDs: true expects a copy ID and false a new one.
     */
    private final Boolean isImport;

    public EnrollLiteDeviceOperationCore(Context context, String registrationCode, Boolean isImport) {
        this.context = context;
        this.registrationCode = registrationCode;
        this.isImport = isImport;
    }

    private boolean isValid() {
        if (this.registrationCode == null || this.registrationCode.isEmpty()) {
            log.error("Registration code is empty");
            return false;
        }
        return true;
    }

    public void run(@NonNull Callback callback, String serialNo, MessageHandlerFactory messageHandlerFactory, KeyStoreUtility keyStoreUtility) {

        // On a validation failure serverCommEnded is called without serverCommStarting, then
        // onError, and no network call is made.
        if (!isValid()) {
            callback.serverCommEnded();
            callback.onError(new ObviNorException.SDKException("Input validation failed"));
            return;
        }

        // Each outcome after this point calls serverCommEnded before onSuccess, onError or
        // onUnhandledException.
        callback.serverCommStarting();

        try {
            MessageHandler dsMessageHandler = createDsMessageHandler(messageHandlerFactory);

            CreateIDResponse createIDResponse = createUid(dsMessageHandler, serialNo);
            EnrollResponse enrollResponse =  enrollInDs(dsMessageHandler, serialNo, createIDResponse, keyStoreUtility);
            // The serial number is saved right after DS enrollment, before the BS step, so it
            // stays saved even if the BS step fails.
            storeSerialNumber(enrollResponse);

            String uid = createIDResponse.getUid();
            // Both DS-supplied URLs are passed on without any null or blank check, unlike
            // CreateIssuerOperationCore.
            String[] bsUrls = new String[] { enrollResponse.getIssuer().getUrl(), enrollResponse.getIssuer().getUrl2() };

            // Passes the uid as the first and last arguments, and null where the DS handler passes
            // pinning hashes.
            MessageHandler bsMessageHandler = messageHandlerFactory.createMessageHandler(
                uid,
                bsUrls,
                null,
                uid
            );

            // BS receives the txId and serial number from the DS enroll reply, not the serialNo
            // passed into run.
            EnrollCommitResponse enrollCommitResponse = enrollInBs(uid, enrollResponse.getTxId(), enrollResponse.getSerialNumber(), bsMessageHandler, keyStoreUtility);
            processResponse(enrollCommitResponse, bsUrls, uid);

            callback.serverCommEnded();
            // A RuntimeException from the caller's onSuccess is logged and swallowed, so it is
            // never reported again through onError.
            try {
                callback.onSuccess(enrollCommitResponse);
            } catch (RuntimeException re) {
                log.error("Error running EnrollLiteDeviceOperation success callback", re);
            }
        } catch (ObviNorException exception) {
            log.error("Error running EnrollLiteDeviceOperation", exception);
            callback.serverCommEnded();
            callback.onError(exception);
        } catch (Exception exception) {
            log.error("Error running EnrollLiteDeviceOperation", exception);
            callback.serverCommEnded();
            callback.onUnhandledException(exception);
        }
    }

    private MessageHandler createDsMessageHandler(MessageHandlerFactory messageHandlerFactory) {
        ConfigParameters configParameters = messageHandlerFactory.getConfigParameters();
        // Pinning hashes are passed only when the config enables certificate pinning; otherwise
        // null is passed.
        String[] dsUrlHashes = configParameters.isCertificatePinningEnabled() ? configParameters.getDsUrlSha256Hashes() : null;
        return messageHandlerFactory.createMessageHandler(
                "DS",
                configParameters.getDsUrls(),
                dsUrlHashes,
                null
        );
    }

    /**
     * Always requests type new. enrollInDs still accepts a copy reply when isImport is true.
     */
    private CreateIDResponse createUid(MessageHandler messageHandler,  String serialNo) throws ObviNorException {
        CreateIDRequest createIDRequest = new CreateIDRequest();
        createIDRequest.setRegistrationCode(this.registrationCode);
        createIDRequest.setType("new");
        createIDRequest.setSerialNumber(serialNo);
        return (CreateIDResponse) messageHandler.sendAndReceiveMessage(createIDRequest);
    }

    @NonNull
    private EnrollResponse enrollInDs(MessageHandler messageHandler, String serialNo, CreateIDResponse createIDResponse, KeyStoreUtility keyStoreUtility) throws ObviNorException {
        String uid = createIDResponse.getUid();

        String type = createIDResponse.getType();
        // For example, when isImport is true and DS replies new,
        // ErrorMessages.getErrorMessage("3", "0") is thrown.
        String dsTypeExpectation = isImport ? "copy" : "new";
        if (!type.equals(dsTypeExpectation)) {
            throw ErrorMessages.getErrorMessage("3", "0");
        }

        EnrollRequest enrollRequest = new EnrollRequest();
        enrollRequest.setUid(uid);
        enrollRequest.setRegistrationCode(this.registrationCode);
        enrollRequest.setType(dsTypeExpectation);
        enrollRequest.setSerialNumber(serialNo);
        enrollRequest.setTxId(createIDResponse.getTxId());

        // Generate CSR
        String csr = null;
        try {
            // The key pair is generated under the uid, so the certificate stored below belongs to
            // the same uid.
            csr = Base64.encodeToString(keyStoreUtility.generateKeyPairAndCSR(context, uid), Base64.DEFAULT);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("CSR failed", e);
        }

        enrollRequest.setCertificateSigningRequest(csr);

        EnrollResponse enrollResponse = (EnrollResponse) messageHandler.sendAndReceiveMessage(enrollRequest);
        try {
            keyStoreUtility.storeCertificate(uid, enrollResponse.getCertificate());
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Couldn't update certificate", e);
        }

        return enrollResponse;
    }

    @NonNull
    private EnrollCommitResponse enrollInBs(String uid, String txId, String serialNo, MessageHandler messageHandler, KeyStoreUtility keyStoreUtility) throws ObviNorException {
        EnrollCommitRequest enrollCommitRequest = new EnrollCommitRequest();
        enrollCommitRequest.setRegistrationCode(this.registrationCode);
        // The BS commit uses type new even for imports.
        enrollCommitRequest.setType("new");
        enrollCommitRequest.setSerialNumber(serialNo);
        enrollCommitRequest.setDeviceName(Util.getDeviceName());

        // This must run before addKeyItems, which reads the uid back from the request to generate
        // each secret key.
        enrollCommitRequest.setUid(uid);
        enrollCommitRequest.setTxId(txId);
        enrollCommitRequest.setMessagePublicKey(keyStoreUtility.createMessageKeyPair(context, uid));

        addKeyItems(enrollCommitRequest, keyStoreUtility);

        return (EnrollCommitResponse)messageHandler.sendAndReceiveMessage(enrollCommitRequest);
    }

    /**
     * Adds two key items in this order, LITE_PIN then LITE_BIOMETRIC, each with a secret from
     * generateSecretKey for the request's uid. Any failure is rethrown as a CryptographyException,
     * even if the first item was already added.
     */
    private void addKeyItems(EnrollCommitRequest enrollCommitRequest, KeyStoreUtility keyStoreUtility) throws ObviNorException.CryptographyException {
        try {
            KeyItem keyItem = new KeyItem();
            AuthMethod authMethod = AuthMethod.LITE_PIN;
            keyItem.setAuthMethod(authMethod);

            String secretKey = keyStoreUtility.generateSecretKey(context, enrollCommitRequest.getUid(), authMethod);
            keyItem.setKey(secretKey);

            enrollCommitRequest.addKeyItem(keyItem);

            KeyItem keyItem2 = new KeyItem();
            AuthMethod authMethod2 = AuthMethod.LITE_BIOMETRIC;
            keyItem2.setAuthMethod(authMethod2);

            String secretKey2 = keyStoreUtility.generateSecretKey(context, enrollCommitRequest.getUid(), authMethod2);
            keyItem2.setKey(secretKey2);

            enrollCommitRequest.addKeyItem(keyItem2);
        }
        catch (Exception e) {
            throw new ObviNorException.CryptographyException("Cannot add key items", e);
        }
    }

    private void storeSerialNumber(EnrollResponse enrollResponse) {
        RepositoryFactory.getSettingsRepository().setSerialNumber(enrollResponse.getSerialNumber());
    }

    private void processResponse(EnrollCommitResponse enrollCommitResponse, String[] bsUrls, String uid) {
        BSIssuer bsIssuerObj = enrollCommitResponse.getIssuer();

        String companyName = bsIssuerObj.getName();
        String companyId = bsIssuerObj.getId();
        // Both branches yield getLogo(), so logoUrl is simply null when the issuer has no logo.
        String logoUrl = bsIssuerObj.getLogo() != null ? bsIssuerObj.getLogo() : null;

        String userName = enrollCommitResponse.getUserName();

        MDIssuer mdIssuerInfo = new MDIssuer();
        mdIssuerInfo.setUid(uid);
        mdIssuerInfo.setUrls(Arrays.asList(bsUrls));
        // Falls back to the device name when userName is null or empty, so for example "" becomes
        // Util.getDeviceName().
        mdIssuerInfo.setAlias(userName == null || userName.length() <= 0 ? Util.getDeviceName() : userName);
        mdIssuerInfo.setId(companyId);
        mdIssuerInfo.setName(companyName);
        mdIssuerInfo.setLogo(logoUrl);

        // The issuer is saved before run calls onSuccess, so a success handler can read it from
        // the repository.
        RepositoryFactory.getIssuerRepository().setIssuer(mdIssuerInfo);
    }
}
