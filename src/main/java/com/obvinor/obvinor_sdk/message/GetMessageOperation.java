/*
 * The public entry point for fetching the messages of one issuer. Construction builds the
 * package-private core with the same issuer, language and optional message id, and each run is
 * passed to that core.
 */
package com.obvinor.obvinor_sdk.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class GetMessageOperation extends MessageOperation {
    private final GetMessageOperationCore core;

    /**
     * Creates a new GetMessage operation instance.
     * @param issuer the issuer
     * @param languageCode the languageCode
     */
    public GetMessageOperation(@NonNull MDIssuer issuer, @Nullable String languageCode, @Nullable String messageId) {
        // The parent constructor also gets the message cache repository.
        super(issuer);

        core = new GetMessageOperationCore(issuer, languageCode, messageId);
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        return core.doRun(messageHandler, serialNumber);
    }
}
