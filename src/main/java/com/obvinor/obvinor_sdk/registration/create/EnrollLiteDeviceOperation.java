/*
 * Operation that enrolls a lite device from a registration code, where isImport selects a copy of
 * an existing ID instead of a new one. The work goes through run, which passes the callback,
 * serial number, factory and inherited keyStoreUtility to EnrollLiteDeviceOperationCore.
 */
package com.obvinor.obvinor_sdk.registration.create;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.operation.Operation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.remote.MessageHandlerFactory;

public class EnrollLiteDeviceOperation extends Operation {
	private final EnrollLiteDeviceOperationCore core;

	public EnrollLiteDeviceOperation(@NonNull Context context, @NonNull String registrationCode, @NonNull  Boolean isImport) {
		core = new EnrollLiteDeviceOperationCore(context, registrationCode, isImport);
	}

	@Override
	public void runWithCallback(MessageHandler messageHandler, String serialNo, @NonNull Callback callback, int txTimeoutSeconds) {
	}

	public void run(@NonNull Callback callback, String serialNo, MessageHandlerFactory messageHandlerFactory) {
		core.run(callback, serialNo, messageHandlerFactory, keyStoreUtility);
	}
}
