package metrics;

import java.util.concurrent.ScheduledExecutorService;
import views.SnapViewStore;

public final class SnapViewQueueFactory implements rl.c_2 {
  public final ay.a_2<SnapViewStore> storeProvider;
  public final ay.a_2<ScheduledExecutorService> executorProvider;
  public final ay.a_2<ActivityLifecycleStore> queueProvider;

  public SnapViewQueueFactory(
      ay.a_2<SnapViewStore> storeProvider,
      ay.a_2<ScheduledExecutorService> executorProvider,
      ay.a_2<ActivityLifecycleStore> queueProvider) {
    this.storeProvider = storeProvider;
    this.executorProvider = executorProvider;
    this.queueProvider = queueProvider;
  }

  @Override
  public final Object get() {
    SnapViewStore store = storeProvider.get();
    ScheduledExecutorService executor = executorProvider.get();
    ActivityLifecycleStore activityStore = queueProvider.get();

    // The queue batches up to ten snap views before sending.
    EventQueue queue = new EventQueue<>(store, executor, activityStore, 10);
    queue.start();
    return queue;
  }
}
