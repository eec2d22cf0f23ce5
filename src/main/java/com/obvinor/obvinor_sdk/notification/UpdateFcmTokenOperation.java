/*
 * Public wrapper for the token update. It builds a core from an iid and a token and delegates
 * every run to it. The serial number passed to doRun is forwarded, but the core does not read it.
 */
package com.obvinor.obvinor_sdk.notification;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class UpdateFcmTokenOperation extends DSOperation {

    private final UpdateFcmTokenOperationCore core;

    public UpdateFcmTokenOperation(@NonNull String iid, @NonNull String fcmToken) {
        core = new UpdateFcmTokenOperationCore(iid, fcmToken);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        return core.doRun(messageHandler, serialNumber);
    }
}
