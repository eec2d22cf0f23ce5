package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Dagger factory that builds the snap view EventQueue around a SnapViewMetricsStore, the injected
 * scheduler and the activity lifecycle store, with 10 as the last constructor argument. It starts
 * the queue before returning.
 */
public final class SnapViewQueueFactory implements Factory {
  public final Provider<SnapViewMetricsStore> storeProvider;
  public final Provider<ScheduledExecutorService> executorProvider;
  /**
   * Despite its name, this provider supplies the ActivityLifecycleStore, not a queue.
   */
  public final Provider<ActivityLifecycleStore> queueProvider;

  public SnapViewQueueFactory(
      Provider<SnapViewMetricsStore> storeProvider,
      Provider<ScheduledExecutorService> executorProvider,
      Provider<ActivityLifecycleStore> queueProvider) {
    this.storeProvider = storeProvider;
    this.executorProvider = executorProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public final Object get() {
    SnapViewMetricsStore store = storeProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleStore activityStore = queueProvider.get();

    EventQueue queue = new EventQueue<>(store, executor, activityStore, 10);
    queue.start();
    return queue;
  }
}
