package metrics;

import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Queues events of one kind on the scheduler's thread, keeps them saved through the store, and
 * sends them in batches. A batch that failed on the network is queued again with each retry count
 * raised; an event is dropped once it has been retried MAX_RETRY_COUNT times.
 */
public final class EventQueue<T extends Message> implements MetricsEventSink<T> {
  public static final int MAX_RETRY_COUNT = 5;

  public final MetricsStore<T> store;
  public final ScheduledExecutorService scheduler;
  public final ActivityLifecycleStore activityStore;
  public final int batchSize;
  public final ArrayList<RetryableEvent<T>> events = new ArrayList<>();
  public final AtomicReference<ScheduledFuture<?>> pendingFlush = new AtomicReference<>();
  public final Runnable flushTask = this::flush;

  public EventQueue(
      MetricsStore<T> store,
      ScheduledExecutorService scheduler,
      ActivityLifecycleStore activityStore,
      int batchSize) {
    this.store = store;
    this.scheduler = scheduler;
    this.activityStore = activityStore;
    this.batchSize = batchSize;
  }

  /** Takes back the events a previous run left unsent, and flushes when the app goes to the background. */
  public void start() {
    scheduler.execute(
        () -> {
          ArrayList<RetryableEvent<T>> saved = store.load();
          if (saved != null) {
            events.addAll(saved);
          }
        });
    activityStore.addBackgroundListener(flushTask);
  }

  @Override
  public void push(T event) {
    scheduler.execute(new EnqueueTask(this, event));
  }

  static <T extends Message> void persist(EventQueue<T> queue) {
    queue.store.save(new ArrayList<>(queue.events));
  }

  /** Sends every queued event as one batch; runs on the scheduler's thread. */
  public void flush() {
    ScheduledFuture<?> pending = pendingFlush.getAndSet(null);
    if (pending != null) {
      pending.cancel(false);
    }
    if (events.isEmpty()) {
      return;
    }
    ArrayList<RetryableEvent<T>> batch = new ArrayList<>(events);
    events.clear();
    ArrayList<T> records = new ArrayList<>(batch.size());
    for (RetryableEvent<T> event : batch) {
      records.add(event.getEvent());
    }
    store.send(records, new Callback(batch));
  }

  /** Told by the store how a batch went; the batch stays saved until then. */
  public final class Callback implements MetricsStore.SendCallback {
    private final ArrayList<RetryableEvent<T>> batch;

    Callback(ArrayList<RetryableEvent<T>> batch) {
      this.batch = batch;
    }

    public void succeed() {
      scheduler.execute(() -> persist(EventQueue.this));
    }

    public void fail(Error error) {
      scheduler.execute(() -> persist(EventQueue.this));
    }

    public void retry() {
      scheduler.execute(
          () -> {
            for (RetryableEvent<T> event : batch) {
              event.incrementRetryCount();
              if (event.getRetryCount() <= MAX_RETRY_COUNT) {
                events.add(event);
              }
            }
            persist(EventQueue.this);
            if (pendingFlush.get() == null) {
              pendingFlush.set(scheduler.schedule(flushTask, 30_000, TimeUnit.MILLISECONDS));
            }
          });
    }
  }
}
