/*
 * Holds the shared dependencies and hands out executors built from them. Each getOperationExecutor
 * call constructs a new OperationExecutorImpl over the same handler factory, checker, settings
 * cache, key store utility and issuer cache.
 */
package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.remote.MessageHandlerFactory;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;
import com.obvinor.obvinor_sdk.repository.SettingsCacheRepository;

public class OperationExecutorFactory {

    private final MessageHandlerFactory messageHandlerFactory;
    private final SettingsCacheRepository scr;
    private final KeyStoreUtility keyStoreUtility;
    private final OperationChecker operationChecker;
    private final IssuerCacheRepository issuerCacheRepository;

    public OperationExecutorFactory(MessageHandlerFactory messageHandlerFactory, OperationChecker operationChecker,
                                    SettingsCacheRepository scr, KeyStoreUtility keyStoreUtility,
                                    IssuerCacheRepository issuerCacheRepository){
        this.keyStoreUtility = keyStoreUtility;
        this.messageHandlerFactory = messageHandlerFactory;
        this.operationChecker = operationChecker;
        this.scr = scr;
        this.issuerCacheRepository = issuerCacheRepository;
    }

    /**
     * A fresh executor reads the progress wait duration from the configuration in its constructor,
     * so it uses the value current at this call.
     */
    public OperationExecutor getOperationExecutor(){
        return new OperationExecutorImpl(this.messageHandlerFactory, this.operationChecker, this.scr,
                this.keyStoreUtility, this.issuerCacheRepository);
    }

}
