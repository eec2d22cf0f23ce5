/*
 * Public wrapper for the activation call. Each constructor builds a package-private core from a
 * language code and device token, and optionally a token type. doRun hands the message handler and
 * serial number straight to that core and returns what the core returns.
 */
package com.obvinor.obvinor_sdk.notification;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class ActiveOperation extends DSOperation {

    private final ActiveOperationCore core;

    public ActiveOperation(@NonNull String languageCode, @NonNull String deviceToken) {
        core = new ActiveOperationCore(languageCode, deviceToken);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        return core.doRun(messageHandler, serialNumber);
    }

    /**
     * Like the two-argument constructor, but the caller supplies the token type instead of the
     * core's "FCM" default.
     */
    public ActiveOperation(@NonNull String languageCode, @NonNull String deviceToken, @NonNull String tokenType) {
        core = new ActiveOperationCore(languageCode, deviceToken, tokenType);
    }
}
