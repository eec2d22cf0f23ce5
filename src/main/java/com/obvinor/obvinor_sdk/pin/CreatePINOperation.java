/*
 * Public entry point for creating a PIN at the end of enrollment. The constructor passes the
 * issuer to BSOperation and builds a core from all the inputs. doRun forwards to that core along
 * with the inherited keyStoreUtility, so all checks happen in the core, not here.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * The class that creates a PIN for a user as a result of successful enrollment.
 *
 */
public class CreatePINOperation extends BSOperation {
    private final CreatePinOperationCore core;
    public CreatePINOperation(@NonNull MDIssuer issuer, @NonNull String registrationCode, @NonNull String pinValue, @NonNull String txId, @NonNull Context context) {
        super(issuer);
        core = new CreatePinOperationCore(issuer, registrationCode, pinValue, txId, context);
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        return core.doRun(handler, serialNumber, keyStoreUtility);
    }
}
