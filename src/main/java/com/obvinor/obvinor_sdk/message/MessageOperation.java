/*
 * A base for message operations that adds the shared message cache repository to the issuer
 * handling of its parent.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.MessageCacheRepository;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

abstract class MessageOperation extends BSOperation {
    private static final Logger log = Logger.getLogger(MessageOperation.class);

    protected MessageCacheRepository messageRepo;

    public MessageOperation(MDIssuer issuer) {
        super(issuer);
        // Looked up once per operation instance; subclasses read and write cached messages through
        // it.
        messageRepo = RepositoryFactory.getMessageRepository();
    }

    /**
     * Redeclared as abstract so that each concrete operation supplies its own run.
     */
    @Override
    public abstract Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException;
}
