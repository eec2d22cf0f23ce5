/*
 * DS operation that creates a new ID from a registration code. The constructor builds a
 * CreateIssuerOperationCore, and doRun passes it the message handler, serial number and inherited
 * keyStoreUtility, then returns the core's CreateIssuerResponse.
 */
package com.obvinor.obvinor_sdk.registration.create;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class CreateIssuerOperation extends DSOperation {

	private final CreateIssuerOperationCore core;
	private String registrationCode;
	public CreateIssuerOperation(@NonNull Context appContext, @NonNull String registrationCode){

		core = new CreateIssuerOperationCore(appContext, registrationCode);
		this.registrationCode = registrationCode;
		
	}

	@Override
	public CreateIssuerResponse doRun(MessageHandler messageHandler, String serialNo) throws ObviNorException{

		return core.doRun(messageHandler, serialNo, keyStoreUtility);
	}
}
