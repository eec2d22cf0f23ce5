package app.di2;

import events.AnalyticsEvent;
import subscribers.AnalyticsSubscriber;
import topics.Topic;

/**
 * Creates a subscriber for a topic and registers it with an event in one step.
 */
public final class SubscriberBinder {
    public static AnalyticsSubscriber subscribe(Topic topic, AnalyticsEvent theEvent) {
        // A new subscriber is created on every call, so calling twice registers two subscribers
        // for the same topic.
        AnalyticsSubscriber subscriber = new AnalyticsSubscriber<>(topic);

        // Registration happens before return, so the event can reach the subscriber once this
        // method returns.
        theEvent.subscribe(subscriber);

        // Return the same instance that was registered, so the caller can unsubscribe it later.
        return subscriber;
    }
}
