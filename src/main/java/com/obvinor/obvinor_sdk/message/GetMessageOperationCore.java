/*
 * Fetches either one message or all pending messages of an issuer from the server, and keeps only
 * those not already cached. A run validates its input, builds the request from the issuer uid,
 * serial number, language and optional message id, then reads the reply. A single message element
 * takes precedence over a message list. Each entry is checked against the message cache, then
 * converted, merged into the cache and returned. The result holds only newly cached messages, so a
 * second call for the same ids returns an empty list.
 */
package com.obvinor.obvinor_sdk.message;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

import java.util.ArrayList;
import java.util.List;

/*package*/ class GetMessageOperationCore extends MessageOperation {
    private static final Logger log = Logger.getLogger(GetMessageOperationCore.class);

    private final String languageCode;
    private final String messageId;

    /**
     * Creates a new GetMessage operation instance.
     * @param issuer the issuer
     * @param languageCode the languageCode
     */
    public GetMessageOperationCore(MDIssuer issuer, String languageCode, String messageId) {
        super(issuer);

        this.languageCode = languageCode;
        this.messageId = messageId;
    }

    @Override
    public Object doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {
        // Only a null issuer fails validation here, and it throws before any network call.
        if (!isValid()) {
            throw new ObviNorException.SDKException("Input validation failed");
        }

        GetMessageRequest request = new GetMessageRequest();
        request.setUid(issuer.getUid());
        request.setSerialNumber(serialNumber);
        request.setLanguageCode(languageCode);
        // A null id leaves the optional singleMessageId element out of the request.
        request.setSingleMessageId(messageId);

        GetMessageResponse response = (GetMessageResponse) messageHandler.sendAndReceiveMessage(request);
        GetMessageResponseMessage gmrm = response.getMessage();
        List<GetMessageResponseMessage> messages = response.getMessages();
        ArrayList<MDMessage> result = new ArrayList<>();

        // When the reply has neither a message nor a non-empty list, the result is an empty list,
        // not null.
        if (gmrm != null) {
            log.debug("Message: " + response.toString()); // NOSONAR
            addMessageToRepository(gmrm, result);
        } else if (messages != null && !messages.isEmpty()) {
            log.debug("Messages count: " + messages.size());
            for (GetMessageResponseMessage fmrm : messages) {
                addMessageToRepository(fmrm, result);
            }
        } else {
            log.debug("No messages.");
        }

        return result;
    }

    @Override
    public boolean isValid() {
        if (issuer == null) {
            log.error("Issuer is empty");
            return false;
        }

        return true;
    }

    /**
     * Deduplicates by server message id and skips any message already in the cache. For example,
     * an id fetched twice appears in the result only the first time.
     */
    private void addMessageToRepository(GetMessageResponseMessage fmrm, List<MDMessage> result) {
        String messageIdLocal = fmrm.getId();

        if (messageRepo.getMessage(messageIdLocal) == null) {
            log.debug("Message ID " + messageIdLocal + " not yet existing in cache; saving it");
            MDMessage message = convertToMDMessage(fmrm);
            messageRepo.mergeMessage(message);
            log.debug("Message ID " + messageIdLocal + " saved to cache");
            result.add(message);
        } else {
            log.debug("Message ID " + messageIdLocal + " already exists in cache; skipping it");
        }
    }

    private MDMessage convertToMDMessage(GetMessageResponseMessage fmrm) {
        // Each conversion draws a new random notification id. The language comes from this
        // operation's request, not from the reply.
        MDMessage result = MDMessage.createWithGeneratedNotificationId();
        result.setIssuer(issuer);
        result.setLanguageCode(languageCode);
        result.setIssuerId(issuer.getId());
        result.setContentType("text/html"); // Always HTML
        result.setMessageId(fmrm.getId());
        result.setMethod(fmrm.getMethod());
        result.setSignData(fmrm.getSignData());
        result.setRequestor(fmrm.getRequestor());
        result.setTimestamp(fmrm.getTimestamp());
        result.setThreeDSRequestorAppURL(fmrm.getThreeDSRequestorAppURL());

        return result;
    }
}
