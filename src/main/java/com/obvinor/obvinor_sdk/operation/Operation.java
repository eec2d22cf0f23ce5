package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * Common contract for everything the executor runs; the executor injects the key store utility
 * before the run starts.
 */
public abstract class Operation {
    protected KeyStoreUtility keyStoreUtility;

    /**
     * Return true if the operation is valid , i.e. input data validation such that they can be called.
     * The default implementation returns true.
     */
    public boolean isValid(){
        return true;
    }

    /**
     * Run with callbacks on completion
     */
    abstract public void runWithCallback(MessageHandler messageHandler, String serialNumber, Callback callback, int waitDuration);

    public void setKeyStoreUtility(KeyStoreUtility keyStoreUtility) {
        this.keyStoreUtility = keyStoreUtility;
    }
}
