/*
 * Performs one sync round trip: doRun wraps the language code in a SyncRequest and returns
 * whatever the message handler receives back, which SyncCallback then casts to SyncResponse.
 */
package com.obvinor.obvinor_sdk.polling;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * The operation which executes the server call.
 */
class SyncOperation extends DSOperation {
    private static final Logger log = Logger.getLogger(SyncOperation.class);

    public SyncOperation() {
    }

    @Override
    public Object doRun(MessageHandler messageHandler, @NonNull String languageCode) throws ObviNorException {
        SyncRequest request = new SyncRequest(languageCode);
        return messageHandler.sendAndReceiveMessage(request);
    }
}
