/*
 * Public entry point for setting a PIN. The constructor passes the issuer to BSOperation and
 * builds a SetPinOperationCore from the issuer, registration code, PIN, transaction id and
 * context. doRun forwards to that core along with the keyStoreUtility inherited from BSOperation.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * Sets a PIN for the given {@link MDIssuer}.
 * It is similar to {@link ChangePINOperation}.
 */

public class SetPINOperation extends BSOperation {

    private final SetPinOperationCore core;
    public SetPINOperation(@NonNull MDIssuer issuer, @NonNull String registrationCode, @NonNull String pinValue, @NonNull String txId, @NonNull Context context) {
        super(issuer);
        core = new SetPinOperationCore(issuer, registrationCode, pinValue, txId, context);
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        return core.doRun(handler, serialNumber, keyStoreUtility);
    }
}
