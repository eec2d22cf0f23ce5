package metrics;

import androidx.annotation.WorkerThread;
import java.util.ArrayList;

/**
 * Persistence and delivery for a queue's events: it loads and saves the retryable list, and sends
 * plain records that report back through the queue callback.
 */
public interface MetricsStore<T> {
  @WorkerThread
  ArrayList<RetryableEvent<T>> load();

  @WorkerThread
  void save(ArrayList<RetryableEvent<T>> events);

  @WorkerThread
  void send(ArrayList<T> records, EventQueue.Callback callback);

  interface SendCallback {}
}
