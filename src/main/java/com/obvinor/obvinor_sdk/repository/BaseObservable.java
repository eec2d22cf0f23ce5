package com.obvinor.obvinor_sdk.repository;

import java.util.Set;

/**
 * Base interface for implementing the Observable pattern on Repositories.
 *
 * @param <ListenerClass> the type parameter of the listener class
 */
public interface BaseObservable<ListenerClass> {

    /**
     * Gets the listeners.
     *
     * @return the listeners
     */
    Set<ListenerClass> getListeners();

    /**
     * Registers a listener on the object.
     *
     * @param listener the listener
     */
    void registerListener(ListenerClass listener);

    /**
     * Removes the provided listener from the object.
     *
     * @param listener the listener
     */
    void unregisterListener(ListenerClass listener);

}
