package com.obvinor.obvinor_sdk.pin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * This method is wrapping a change PIN request for the given {@link MDIssuer}. It is similar to {@link SetPINOperation}.
 */

public class ChangePINOperation extends BSOperation {

    /**
     * Gets the keyStoreUtility from BSOperation on each run instead of holding it itself.
     */
    private final ChangePinOperationCore core;
    public ChangePINOperation(@NonNull MDIssuer issuer, @NonNull String oldPIN, @NonNull String newPIN, @NonNull Context context) {
        super(issuer);
        core = new ChangePinOperationCore(issuer, oldPIN, newPIN, context);
    }

    @Override
    public Object doRun(MessageHandler handler, String serialNumber) throws ObviNorException {
        // keyStoreUtility is supplied by the BSOperation base class set up with this issuer.
        return core.doRun(handler, serialNumber, keyStoreUtility);
    }
}
