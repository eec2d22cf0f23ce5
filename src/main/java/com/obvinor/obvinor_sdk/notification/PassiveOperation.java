/*
 * Public entry point for the passivation call. It holds a core built with no arguments and
 * forwards each doRun call, with its message handler and serial number, to that core unchanged.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class PassiveOperation extends DSOperation {

    private final PassiveOperationCore core;

    public PassiveOperation() {
        core = new PassiveOperationCore();
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        return core.doRun(messageHandler, serialNumber);
    }
}
