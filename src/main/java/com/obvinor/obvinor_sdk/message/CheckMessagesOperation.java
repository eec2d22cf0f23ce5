/*
 * A public wrapper that checks for pending sign messages by passing each run to a package-private
 * core that holds the request logic.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class CheckMessagesOperation extends DSOperation {
    private final CheckMessagesOperationCore core;

    public CheckMessagesOperation() {
        core = new CheckMessagesOperationCore();
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        // Returns the core's result unchanged, which is a list of issuers.
        return core.doRun(messageHandler, serialNumber);
    }
}
