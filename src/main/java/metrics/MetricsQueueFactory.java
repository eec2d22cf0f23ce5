package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.concurrent.ScheduledExecutorService;
import storage.ServerEventApi;

/**
 * Dagger factory that builds an EventQueue sending through ServerEventApi, with 10 as the last
 * constructor argument, on the injected scheduler and activity lifecycle store. It starts the
 * queue before returning, and each get call builds a new one.
 */
public final class MetricsQueueFactory implements Factory {
  public final Provider<ServerEventApi> apiProvider;
  public final Provider<ScheduledExecutorService> executorProvider;
  public final Provider<ActivityLifecycleStore> storeProvider;

  public MetricsQueueFactory(
      Provider<ServerEventApi> apiProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public final Object get() {
    ServerEventApi api = apiProvider.get();
    ScheduledExecutorService scheduler = executorProvider.get();
    ActivityLifecycleStore activityStore = storeProvider.get();

    EventQueue eventQueue = new EventQueue<>(api, scheduler, activityStore, 10);
    eventQueue.start();
    return eventQueue;
  }
}
