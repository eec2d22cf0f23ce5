package com.obvinor.obvinor_sdk.repository;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concrete base implementation of the Observable pattern.
 *
 * @param <ListenerClass> the type parameter of the listener class
 */
abstract class BaseObservableImpl<ListenerClass> implements BaseObservable<ListenerClass> {
    /**
     * A concurrent set allows listeners to be registered or removed while another thread is
     * iterating to notify them. Adding the same listener twice has no effect.
     */
    private final Set<ListenerClass> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>(1));

    public BaseObservableImpl() {
    }

    @Override
    public final Set<ListenerClass> getListeners() {
        // Returns a read-only view, so changes can only be made through register and unregister.
        return Collections.unmodifiableSet(listeners);
    }

    @Override
    public void registerListener(ListenerClass listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(ListenerClass listener) {
        listeners.remove(listener);
    }
}
