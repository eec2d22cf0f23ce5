/*
 * Exposes PIN verification as a BSOperation. The constructor builds a VerifyPinOperationCore from
 * the issuer, PIN and context, and doRun hands the core the message handler, the serial number and
 * the keyStoreUtility inherited from BSOperation.
 */
package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class VerifyPINOperation extends BSOperation {

    private final VerifyPinOperationCore core;

    public VerifyPINOperation(@NonNull MDIssuer issuer, @Nullable String pin, @NonNull Context context) {
        super(issuer);
        core = new VerifyPinOperationCore(issuer, pin, context);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        return core.doRun(messageHandler, serialNumber, keyStoreUtility);
    }
}
