/*
 * Operation that generates an OTP locally through the key store utility and delegates all work to
 * GenerateOtpOperationCore. It extends neither base type, so the executor passes it a null message
 * handler.
 */
package com.obvinor.obvinor_sdk.otp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.operation.Operation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class GenerateOTPOperation extends Operation {
    private GenerateOtpOperationCore core;

    public GenerateOTPOperation(@NonNull MDIssuer mdIssuer, @NonNull String keyPin, @NonNull AuthMethod authMethod,
                                @Nullable Object param, @NonNull Context appContext) {
        this.core = new GenerateOtpOperationCore(mdIssuer, keyPin, authMethod, param, appContext);
    }

    public Object doRun() throws ObviNorException.CryptographyException, ObviNorException.SDKException {
        // keyStoreUtility must be set first, as the executor does in execute.
        return core.doRun(this.keyStoreUtility);
    }

    /**
     * Run with callbacks on completion
     */
    @Override
    public void runWithCallback(MessageHandler messageHandler, String serialNumber, Callback callback, int waitDuration) {
        // Only the callback, the wait duration and the injected key store utility reach the core.
        // The handler and serial number are unused.
        core.runWithCallback(callback, waitDuration, this.keyStoreUtility);
    }
}
