package app.di2;

import events.AnalyticsEvent;
import subscribers.AnalyticsObserver;
import topics.Topic;

/**
 * Creates an observer for a topic and registers it with an event in one step.
 */
public final class ObserverBinder {
    public static AnalyticsObserver subscribe(Topic topic, AnalyticsEvent theEvent) {
        // A new observer is created on every call; repeated calls register duplicates.
        AnalyticsObserver observer = new AnalyticsObserver<>(topic);

        // Registered before being returned, so the event can reach it from this point on.
        theEvent.subscribe(observer);

        // The caller gets the registered instance and needs it to unsubscribe.
        return observer;
    }
}
