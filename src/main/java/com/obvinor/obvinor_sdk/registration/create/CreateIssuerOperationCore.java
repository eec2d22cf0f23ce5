/*
 * Runs the two-step DS registration for a new ID. First a CreateIDRequest of type new returns a
 * uid. Then an EnrollRequest carries a Base64 CSR for a key pair generated under that uid, and the
 * signed certificate in the reply is stored in the key store. The reply's serial number is kept in
 * a field and in the settings repository, and its issuer URLs go into the MDIssuer returned inside
 * a CreateIssuerResponse. Each step needs the previous step's output, so the order is fixed.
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

class CreateIssuerOperationCore {
	private static final Logger log = Logger.getLogger(CreateIssuerOperationCore.class);
	private final String registrationCode;
	private final Context context;
	/**
	 * Set only after the enroll exchange succeeds, so getSerialNumber returns null until doRun
	 * gets that far.
	 */
	private String serialNumber;
	
	public CreateIssuerOperationCore(Context ctx, String registrationCode) {

		this.context = ctx;
		this.registrationCode = registrationCode;
	}
	
	private boolean isValid() {
		if(registrationCode == null || registrationCode.isEmpty()) {
			log.error("Registration code is empty");
			return false;
		}
		return true;
	}

	public CreateIssuerResponse doRun(MessageHandler messageHandler, String serialNo, KeyStoreUtility keyStoreUtility) throws ObviNorException {
		
		if(!isValid()) {
			throw new ObviNorException.SDKException("Input validation failed");
		}
		
		CreateIDRequest createRequest = new CreateIDRequest();
		String uid;

		createRequest.setRegistrationCode(this.registrationCode);
		createRequest.setType("new");
		createRequest.setSerialNumber(serialNo); 
		
		// Register 
		CreateIDResponse cidResponse = (CreateIDResponse) messageHandler.sendAndReceiveMessage(createRequest);

		uid = cidResponse.getUid();

		String type = cidResponse.getType();
		log.debug("Response type is [" + type + "].");

		// The server must answer with type new. Any other type throws before any key is generated.
		if (!type.equals("new")) {
			log.debug("Should receive ID for create only");
			throw ErrorMessages.getErrorMessage("3", "0");
		}
		log.debug("Got new uid [" + uid + "].");
		EnrollRequest req = new EnrollRequest();
		req.setUid(uid);
		req.setRegistrationCode(this.registrationCode);
		req.setType("new");
		req.setSerialNumber(serialNo);
		// The create reply's txId links the enroll request to the same transaction.
		req.setTxId(cidResponse.getTxId());

		// Generate CSR
		String csr = null; 
		try { 
			// Base64.DEFAULT inserts line breaks, so the CSR text may span several lines.
			csr = Base64.encodeToString(keyStoreUtility.generateKeyPairAndCSR(context, uid), Base64.DEFAULT); 
		} catch (Exception e) { 
			log.error("Couldn't generate CSR", e); 
			throw new ObviNorException.CryptographyException("CSR failed", e); 
		} 

		req.setCertificateSigningRequest(csr);

		EnrollResponse res = (EnrollResponse) messageHandler.sendAndReceiveMessage(req);
		this.serialNumber = res.getSerialNumber();
		try {
			keyStoreUtility.storeCertificate(uid, res.getCertificate());
		} catch (Exception e) {
			log.error("Updating signed cert failed", e);
			throw new ObviNorException.CryptographyException("Couldn't update certificate", e);
		}

		// Create IssuerInfo and return
		DSIssuer dsIssuerObj = res.getIssuer();
		MDIssuer issuerInfo = new MDIssuer();
		
		String host1 = dsIssuerObj.getUrl();
		String host2 = dsIssuerObj.getUrl2();
		issuerInfo.setUid(uid);
		issuerInfo.addUrl(host1);
		
		// The second URL is added only when it is non-null and not blank, so for example "  " is
		// skipped and issuerInfo holds one or two URLs.
		if (host2 != null && !host2.trim().equals(""))
			issuerInfo.addUrl(host2);

		RepositoryFactory.getSettingsRepository().setSerialNumber(res.getSerialNumber());
		
		// The txId returned here comes from the enroll reply, not the create reply.
		return new CreateIssuerResponse(res.getTxId(), issuerInfo);
	}

	/**
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return this.serialNumber;
	}
}
