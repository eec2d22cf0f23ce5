/*
 * Wraps a device-rename request as a BS operation. The constructor builds a
 * ChangeNameOperationCore, and doRun hands that core the message handler, the serial number and
 * the inherited keyStoreUtility, so validation and the server exchange all happen in the core.
 */
package com.obvinor.obvinor_sdk.registration.change;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class ChangeNameOperation extends BSOperation {

    private final ChangeNameOperationCore core;

    public ChangeNameOperation(@NonNull MDIssuer issuer, @NonNull String alias, @NonNull AuthMethod authMethod, @Nullable String password, @Nullable String biometricMsg, @NonNull Context context) {

        super(issuer);
        // Arguments are matched by position, so password becomes the core's authCode and
        // biometricMsg becomes its challenge.
        core = new ChangeNameOperationCore(issuer, alias, authMethod, password, biometricMsg, context);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNo) throws ObviNorException {
        // Returns what the core returns, which is null after a successful rename.
        return core.doRun(messageHandler, serialNo, keyStoreUtility);
    }
}
