/*
 * Stores lists of retryable protobuf messages as JSON text. On the way out, encodeList turns each
 * message into Base64 of its wire bytes, keeping its retry count, and Gson writes the list. On the
 * way back, Gson reads the list of strings and decodeList parses each entry with the caller's
 * ProtoAdapter. Entries that fail in either direction are dropped rather than failing the whole
 * list.
 */
package com.snapchat.kit.sdk.core.metrics.codec;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import metrics.RetryableEvent;

public final class ProtoListJsonCodec {
    /**
     * Gson needs this captured generic type to read the list back as RetryableEvent of String
     * rather than as raw maps.
     */
    public static final Type LIST_TYPE = new TypeToken<List<RetryableEvent<String>>>(){}.getType();

    public final Gson gson;

    public ProtoListJsonCodec(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @WorkerThread
    public final <T extends Message> String toJson(ArrayList<RetryableEvent<T>> events) {
        try {
            return this.gson.toJson(encodeList(events), LIST_TYPE);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Nullable
    @WorkerThread
    public final <T extends Message> ArrayList<RetryableEvent<T>> fromJson(@NonNull ProtoAdapter<T> adapter, String jsonString) {
        try {
            List<RetryableEvent<String>> encodedEvents = this.gson.fromJson(jsonString, LIST_TYPE);
            // Gson gives null for null or empty input, and that is passed on as null rather than
            // as an empty list.
            if (encodedEvents == null) {
                return null;
            }

            return decodeList(encodedEvents, adapter);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @NonNull
    public static <T extends Message> ArrayList<RetryableEvent<T>> decodeList(@NonNull List<RetryableEvent<String>> encodedList, @NonNull ProtoAdapter<T> adapter) {
        ArrayList<RetryableEvent<T>> list = new ArrayList<>(encodedList.size());
        for (RetryableEvent<String> encodedEvent : encodedList) {
            String encodedCallback = encodedEvent.getEvent();
            // Entries without a payload are skipped, so the result can be shorter than the input;
            // for example, three stored entries with one null give two events.
            if (encodedCallback == null) {
                continue;
            }
            try {
                T decodedEvent = adapter.decode(Base64.decode(encodedCallback, Base64.DEFAULT));
                list.add(new RetryableEvent<>(decodedEvent, encodedEvent.getRetryCount()));
            } catch (Exception e) {
                // ignore
            }
        }
        return list;
    }

    @NonNull
    public static <T extends Message> ArrayList<RetryableEvent<String>> encodeList(@NonNull ArrayList<RetryableEvent<T>> decodedList) {
        ArrayList<RetryableEvent<String>> encoded = new ArrayList<>(decodedList.size());
        for (RetryableEvent<T> decodedEvent : decodedList) {
            try {
                T decodedCallback = decodedEvent.getEvent();
                // Base64.DEFAULT may insert line breaks, which the DEFAULT decode above accepts,
                // so both sides must keep the same flags.
                String encodedCallback = Base64.encodeToString(decodedCallback.encode(), Base64.DEFAULT);
                encoded.add(new RetryableEvent<>(encodedCallback, decodedEvent.getRetryCount()));
            } catch (Exception e) {
                // ignore
            }
        }
        return encoded;
    }
}
