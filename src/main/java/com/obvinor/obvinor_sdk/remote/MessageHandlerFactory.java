package com.obvinor.obvinor_sdk.remote;

import com.obvinor.obvinor_sdk.ConfigParameters;
import com.obvinor.obvinor_sdk.common.Logger;

import java.util.HashMap;

/**
 * MessageHandlerFactory is a class used to create
 * and retrieve {@link MessageHandler} objects
 */
public class MessageHandlerFactory {

    /**
     * Keeps one handler per issuer id for the life of the factory.
     */
    private static final Logger log = Logger.getLogger(MessageHandlerFactory.class);

    private ConfigParameters configParameters;

    private final HashMap<String, MessageHandler> messageHandlerMap;

    /**
     * Creates a new MessageHandlerFactory object.
     *
     * @param configParameters config parameters.
     */
    public MessageHandlerFactory(final ConfigParameters configParameters) {
        log.info("initialize MessageHandlerFactory");
        this.configParameters = configParameters;
        this.messageHandlerMap = new HashMap<>();
    }

    /**
     * Creates a new MessageHandler. First checks if existing handler for the provided issuerId
     * has already been created.
     *
     * @param issuerId - issuer id
     * @param urls     - URL list from where to fetch
     * @param urlHashes - Certificate pinning hashes
     * @param authCertAlias - local certificate alias
     * @return MessageHandler
     */
    public synchronized MessageHandler createMessageHandler(
                                                       final String issuerId, final String[]urls,
                                                       final String[] urlHashes,
                                                       final String authCertAlias) {
        // A handler cached for an issuer keeps its first urls, hashes and certificate alias; later
        // calls with other values still get the old handler.
        MessageHandler messageHandler = null;

        // first check if we have existing handler
        if (this.messageHandlerMap.containsKey(issuerId)) {
            log.debug("MessageHandlerFactory: get existing handler - " + issuerId);
            messageHandler = this.messageHandlerMap.get(issuerId);
        } else {
            log.debug("MessageHandlerFactory: creating new handler - " + issuerId);
            // Config values are read when the handler is built; a later setConfigParameters does
            // not change handlers already cached.
            final MessageHandlerImpl.Builder messageHandlerBuilder =
                    new MessageHandlerImpl.Builder()
                            .appId(this.configParameters.getAppId())
                            .authCertAlias(authCertAlias)
                            .clientName(this.configParameters.getClientName())
                            .clientVersion(this.configParameters.getAppVersionCode())
                            .urls(urls)
                            .urlHashes(urlHashes);
            // The whole check and insert runs under the factory's lock, so two threads never build
            // two handlers for one issuer.
            messageHandler = messageHandlerBuilder.build();
            this.messageHandlerMap.put(issuerId, messageHandler);
        }
        return messageHandler;
    }

    /**
     * Gets config parameters.
     *
     * @return configParameters
     */
    public ConfigParameters getConfigParameters() {
        return this.configParameters;
    }

    /**
     * Sets config parameters.
     *
     * @param configParameters configParameters
     */
    public void setConfigParameters(final ConfigParameters configParameters) {
        // Not synchronized, unlike createMessageHandler.
        log.info("set config parameters");
        this.configParameters = configParameters;
    }
}
