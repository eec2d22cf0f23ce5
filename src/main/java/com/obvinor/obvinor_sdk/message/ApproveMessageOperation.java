/*
 * Approves a cached message by running the parent's shared process flow with an approval request.
 * Validation, OTP generation, signing, sending and cache cleanup all happen in that flow.
 */
package com.obvinor.obvinor_sdk.message;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class ApproveMessageOperation extends ProcessMessageOperation {

    public ApproveMessageOperation(@NonNull MDIssuer issuer, @NonNull MDMessage message,
                                    @NonNull AuthMethod authMethod, @Nullable String authCode,
                                    @Nullable String imageHashOrBase64,
                                    @NonNull Context appContext) {
        super(issuer, message, authMethod, authCode, imageHashOrBase64, appContext);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        // A new request is built on each run and the parent fills every field. The only difference
        // from rejection is this request type's XML root name.
        return process(messageHandler, serialNumber, new ApproveMessageRequest());
    }
}
