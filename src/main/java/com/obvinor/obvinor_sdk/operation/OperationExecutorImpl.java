/*
 * Runs each operation on its own new thread, named after the operation's class. execute first
 * injects the key store utility and, for issuer-bound operations, the issuer cache repository,
 * then asks the checker. A refused operation throws IllegalStateException on the caller's thread
 * and the callback is not invoked. EnrollLiteDeviceOperation is started with the handler factory
 * itself. Every other operation gets a message handler chosen by its base type and runs through
 * runWithCallback.
 */
package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.ConfigParameters;
import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.registration.create.EnrollLiteDeviceOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.remote.MessageHandlerFactory;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;
import com.obvinor.obvinor_sdk.repository.SettingsCacheRepository;

public class OperationExecutorImpl implements OperationExecutor {
    private final MessageHandlerFactory messageHandlerFactory;
    private final SettingsCacheRepository scr;
    OperationChecker operationChecker;
    private final KeyStoreUtility keyStoreUtility;
    private final IssuerCacheRepository issuerCacheRepository;
    private final int waitDuration;

    public OperationExecutorImpl(MessageHandlerFactory messageHandlerFactory, OperationChecker operationChecker,
                                 SettingsCacheRepository scr, KeyStoreUtility keyStoreUtility,
                                 IssuerCacheRepository issuerCacheRepository) {
        this.messageHandlerFactory = messageHandlerFactory;
        // Read once here, so every operation this executor passes to runWithCallback is delayed by
        // this same value.
        this.waitDuration = messageHandlerFactory.getConfigParameters().getProgressWaitDuration();
        this.scr = scr;
        this.operationChecker = operationChecker;
        this.keyStoreUtility = keyStoreUtility;
        this.issuerCacheRepository = issuerCacheRepository;
    }

    private MessageHandler getOperationHandler(Operation operation){
        MessageHandler messageHandler = null;
        if (operation instanceof DSOperation){
            ConfigParameters configParameters = messageHandlerFactory.getConfigParameters();
            // Pin hashes are passed only when certificate pinning is enabled. Otherwise null goes
            // to the handler factory.
            String[] dsUrlSha256Hashes = configParameters.isCertificatePinningEnabled() ? configParameters.getDsUrlSha256Hashes() : null;
            messageHandler = messageHandlerFactory.createMessageHandler("DS", configParameters.getDsUrls(),
                    dsUrlSha256Hashes, null);
        } else if (operation instanceof BSOperation) {
            MDIssuer mdIssuer = ((BSOperation) operation).getIssuer();
            // Issuer-bound handlers take the issuer uid as both the first and last argument, plus
            // the issuer's URL list as an array, with no pin hashes.
            messageHandler = messageHandlerFactory.createMessageHandler(
                    mdIssuer.getUid(), mdIssuer.getUrls().toArray(new String[0]), null,
                    mdIssuer.getUid());
        }
        // Operations of neither base type get null here, and GenerateOTPOperation ignores the
        // handler.
        return messageHandler;
    }

    @Override
    public void execute(final Operation operation, final Callback callback) {
        operation.setKeyStoreUtility(this.keyStoreUtility);
        if (operation instanceof BSOperation) {
            ((BSOperation) operation).setIssuerCacheRepository(this.issuerCacheRepository);
        }
        if (!operationChecker.isAllowed(operation)) {
            throw new IllegalStateException("Operation is not allowed");
        }
        if (operation instanceof EnrollLiteDeviceOperation) {
            new Thread (operation.getClass().getSimpleName()) {
                public void run() {
                    ((EnrollLiteDeviceOperation) operation).run(callback, scr.getSerialNumber(), messageHandlerFactory);
                }
            }.start();
            return;
        }

        // The handler is built on the caller's thread, while the serial number is read from the
        // settings cache on the worker thread.
        final MessageHandler messageHandler = this.getOperationHandler(operation);
        new Thread (operation.getClass().getSimpleName()) {
            public void run() {
                operation.runWithCallback(messageHandler, scr.getSerialNumber(), callback, waitDuration);
            }
        }.start();
    }

}
