package subscribers

import topics.Topic

/** Observes one [Topic] of an analytics event; app.di2.ObserverBinder builds and registers it. */
class AnalyticsObserver<T>(val topic: Topic)
