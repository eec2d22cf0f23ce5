package com.obvinor.obvinor_sdk;

import androidx.annotation.Nullable;

/**
 * Callback interface which is used to communicate between application and library
 *
 * @param <T> type of the data returned from the backend implementation
 */
public interface Callback<T> {
    /**
     * This method is called when the library reports an error.
     */
    void onError(@Nullable ObviNorException e);

    /**
     * Returns the resulting object.
     */
    void onSuccess(@Nullable T data);

    /**
     * Method is called when unrecoverable (or unhandled by the library) exception occurs.
     * Application should try to recover from the exception and re-try later.
     */
    void onUnhandledException(@Nullable Exception e);

    /**
     * This method is called when server communication ends.
     */
    void serverCommEnded();

    /**
     * This method is called when server communication starts.
     */
    void serverCommStarting();
}
