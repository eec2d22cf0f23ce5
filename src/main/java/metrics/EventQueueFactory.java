package metrics;

import analytics.AnalyticsApiClient;
import java.util.concurrent.ScheduledExecutorService;

public final class EventQueueFactory implements rl.c_2 {
  public final ay.a_2<AnalyticsApiClient> apiProvider;
  public final ay.a_2<ScheduledExecutorService> executorProvider;
  public final ay.a_2<ActivityLifecycleStore> storeProvider;

  public EventQueueFactory(
      ay.a_2<AnalyticsApiClient> apiProvider,
      ay.a_2<ScheduledExecutorService> executorProvider,
      ay.a_2<ActivityLifecycleStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public final Object get() {
    AnalyticsApiClient api = apiProvider.get();
    ScheduledExecutorService scheduler = executorProvider.get();
    ActivityLifecycleStore activityStore = storeProvider.get();

    // A batch size of 1 makes every enqueued event flush immediately.
    EventQueue eventQueue = new EventQueue<>(api, scheduler, activityStore, 1);
    eventQueue.start();
    return eventQueue;
  }
}
