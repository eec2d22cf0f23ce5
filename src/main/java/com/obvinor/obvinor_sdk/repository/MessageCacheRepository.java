/*
 * Declares a cache of MDMessage objects that are looked up and deleted by message uid, deleted by
 * issuer uid or all at once, replaced wholesale or merged from a pushed message. Listeners receive
 * a list of changed messages.
 */
package com.obvinor.obvinor_sdk.repository;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.message.MDMessage;

import java.util.List;

public interface MessageCacheRepository {

    void addMessageCacheListener(@NonNull Listener listener);

    List<MDMessage> deleteAllMessages();

    void deleteMessage(@NonNull String messageUid);

    List<MDMessage> deleteMessages(@NonNull String issuerUid);

    MDMessage getMessage(@NonNull String messageUid);

    @NonNull
    List<MDMessage> getMessages();

    void mergeMessage(@NonNull MDMessage pushedMessage);

    void removeMessageCacheListener(@NonNull Listener listener);

    void setMessages(@NonNull List<MDMessage> messages);

    interface Listener {

        void onChangedMessages(@NonNull List<MDMessage> messages);
    }

}
