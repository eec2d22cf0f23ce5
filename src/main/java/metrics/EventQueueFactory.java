package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;

import analytics.AnalyticsApiClient;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Dagger factory that builds an EventQueue sending through the analytics API client, on the
 * injected scheduler and activity lifecycle store, then starts it. The last constructor argument
 * is 1 here, where MetricsQueueFactory and SnapViewQueueFactory pass 10.
 */
public final class EventQueueFactory implements Factory {
  public final Provider<AnalyticsApiClient> apiProvider;
  public final Provider<ScheduledExecutorService> executorProvider;
  public final Provider<ActivityLifecycleStore> storeProvider;

  public EventQueueFactory(
      Provider<AnalyticsApiClient> apiProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public final Object get() {
    AnalyticsApiClient api = apiProvider.get();
    ScheduledExecutorService scheduler = executorProvider.get();
    ActivityLifecycleStore activityStore = storeProvider.get();

    EventQueue eventQueue = new EventQueue<>(api, scheduler, activityStore, 1);
    // The queue is started before it is handed out, so injection yields a running queue.
    eventQueue.start();
    return eventQueue;
  }
}
