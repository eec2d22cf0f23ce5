/*
 * Result of CreateIssuerOperation: the transaction id, passed on to Response, plus the MDIssuer
 * built from the enroll reply, which callers read through getIssuer.
 */
package com.obvinor.obvinor_sdk.registration.create;

import com.obvinor.obvinor_sdk.registration.MDIssuer;

public final class CreateIssuerResponse extends Response {

	private MDIssuer issuer;
	
	public CreateIssuerResponse(String txId, MDIssuer issuer) {
		super(txId);
		this.issuer = issuer;
	}

	public MDIssuer getIssuer() {
		return issuer;
	}

	public void setIssuer(MDIssuer issuer) {
		this.issuer = issuer;
	}

}
