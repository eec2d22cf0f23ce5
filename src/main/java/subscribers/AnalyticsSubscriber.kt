package subscribers

import topics.Topic

/** Subscribes to one [Topic] of an analytics event; app.di2.SubscriberBinder builds and registers it. */
class AnalyticsSubscriber<T>(val topic: Topic)
