/*
 * Immutable result of unenrolling: the issuer passed to the operation and the message list that
 * MessageCacheRepository.deleteMessages returned for its uid.
 */
package com.obvinor.obvinor_sdk.registration.delete;

import com.obvinor.obvinor_sdk.message.MDMessage;
import com.obvinor.obvinor_sdk.registration.MDIssuer;

import java.util.List;

public class UnenrollIssuerResult {
    private final MDIssuer deletedIssuer;

    private final List<MDMessage> deletedMessages;

    public UnenrollIssuerResult(MDIssuer deletedIssuer, List<MDMessage> deletedMessages) {
        this.deletedIssuer = deletedIssuer;
        this.deletedMessages = deletedMessages;
    }

    public MDIssuer getDeletedIssuer() {
        return deletedIssuer;
    }

    public List<MDMessage> getDeletedMessages() {
        return deletedMessages;
    }
}
