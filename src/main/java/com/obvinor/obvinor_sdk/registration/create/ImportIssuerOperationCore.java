/*
 * Enrolls the device with a new issuer in two server round-trips. A CreateIDRequest with the
 * registration code must come back with type "copy" and a uid. A key pair and CSR are then made
 * under that uid and sent in an EnrollRequest. The certificate in the reply is stored, an MDIssuer
 * is built from the reply's URLs, and the reply's serial number is saved to settings.
 */
package com.obvinor.obvinor_sdk.registration.create;

import android.content.Context;
import android.util.Base64;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.ErrorMessages;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.DSIssuer;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

/**
 * Core implementation of import new issuer operation
 */
class ImportIssuerOperationCore {

    private static final Logger log = Logger.getLogger(ImportIssuerOperationCore.class);

    private final Context context;

    private final String registrationCode;

    public ImportIssuerOperationCore(final Context context, final String registrationCode) {
        this.context = context;
        this.registrationCode = registrationCode;
    }

    /**
     * Rejects only a null or empty code; a code of spaces passes.
     */
    private boolean isValid() {
        if (this.registrationCode == null || this.registrationCode.isEmpty()) {
            log.error("Registration code is empty");
            return false;
        }

        return true;
    }


    public CreateIssuerResponse doRun(
            MessageHandler messageHandler,
            String serialNumber,
            KeyStoreUtility keyStoreUtility) throws ObviNorException {


        // Checked before any message is sent, so bad input never reaches the server.
        if(!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }
        CreateIDRequest messageRequest = new CreateIDRequest();
        messageRequest.setRegistrationCode(this.registrationCode);
        messageRequest.setType("new");

        // The cast assumes the handler returns the reply matching the request type.
        CreateIDResponse createIDResponse = (CreateIDResponse) messageHandler.sendAndReceiveMessage(messageRequest);

        // UID of the ID which was created
        String uid = createIDResponse.getUid();
        // Operation type
        String operationType = createIDResponse.getType();

        log.debug("Response type is [" + operationType + "].");
        // Any type other than "copy" ends the operation with error "3","0" before keys are
        // generated or a second message is sent.
        if(!operationType.equals("copy")) {
            log.debug("Should receive ID for copying only");
            throw ErrorMessages.getErrorMessage("3", "0");
        }
        log.debug("Got new uid [" + uid + "].");

        EnrollRequest reRequest = new EnrollRequest();
        reRequest.setUid(uid);
        reRequest.setRegistrationCode(this.registrationCode);
        reRequest.setType("copy");
        reRequest.setSerialNumber(serialNumber);
        // Both messages carry the transaction id from the first reply.
        reRequest.setTxId(createIDResponse.getTxId());

        try {
            // The key alias is the server uid; any failure here or in encoding becomes a
            // CryptographyException and nothing is sent.
            byte[] csr = keyStoreUtility.generateKeyPairAndCSR(context, uid);

            // Base64.DEFAULT breaks the text into lines of 76 characters and ends it with a
            // newline.
            String csrBase64 = Base64.encodeToString(csr, Base64.DEFAULT);

            reRequest.setCertificateSigningRequest(csrBase64);
        } catch (Exception e) {
            throw new ObviNorException.CryptographyException("Could not access certificate", e);
        }

        EnrollResponse enrollResponse = (EnrollResponse) messageHandler.sendAndReceiveMessage(reRequest);

        try {
            // The certificate is stored under the same uid alias as the key pair made above.
            keyStoreUtility.storeCertificate(uid, enrollResponse.getCertificate());
        }  catch (Exception e) {
            throw new ObviNorException.CryptographyException("Could not access certificate", e);
        }

        log.debug("Got issued certificate from DS");

        // Create new Issuer from the server response
        DSIssuer dsIssuer = enrollResponse.getIssuer();
        MDIssuer mdIssuer = new MDIssuer();
        String regularUrl = dsIssuer.getUrl();
        String biometricUrl = dsIssuer.getUrl2();
        mdIssuer.setUid(uid);
        mdIssuer.addUrl(regularUrl);
        // The second URL is added only when it is non-blank, so the issuer holds one or two URLs;
        // a url2 of "  " is skipped.
        if (biometricUrl != null && !biometricUrl.trim().equals("")) {
            mdIssuer.addUrl(biometricUrl);
        }

        // Store device serial
        RepositoryFactory.getSettingsRepository().setSerialNumber(enrollResponse.getSerialNumber());

        // Return response
        return new CreateIssuerResponse(enrollResponse.getTxId(), mdIssuer);
    }

}
