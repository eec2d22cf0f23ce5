package com.obvinor.obvinor_sdk.registration.create;

/**
 * Result of a registration operation, carrying the server's transaction id.
 */
public abstract class Response {

	private final String txId;

	protected Response(String txId) {
		this.txId = txId;
	}

	public String getTxId() {
		return txId;
	}
}
