/*
 * Rejects a cached message by running the shared processing flow with a reject request.
 * Validation, OTP, signing, sending and cache cleanup are the same as for approval.
 */
package com.obvinor.obvinor_sdk.message;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class RejectMessageOperation extends ProcessMessageOperation {

    public RejectMessageOperation(@NonNull MDIssuer issuer, @NonNull MDMessage message, @NonNull AuthMethod authMethod,
                                    @Nullable String authCode, @Nullable String imageHashOrBase64, @NonNull Context appContext) {
        super(issuer, message, authMethod, authCode, imageHashOrBase64, appContext);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        // A new request on each run; only its XML root name separates it from an approval.
        return process(messageHandler, serialNumber, new RejectMessageRequest());
    }
}
