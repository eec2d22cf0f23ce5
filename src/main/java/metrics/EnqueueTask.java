/*
 * Runnable that adds one message to an EventQueue with a retry count of zero and saves the queue.
 * It then flushes at once when the batch size is reached, or arranges a single delayed flush.
 */
package metrics;

import com.squareup.wire.Message;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Pushes individual events to the appropriate storage.
 */
public final class EnqueueTask implements Runnable {
  public final EventQueue owner;
  public final Object message;

  public EnqueueTask(EventQueue owner, Message message) {
    this.owner = owner;
    this.message = message;
  }

  @Override
  public final void run() {
    owner.events.add(new RetryableEvent<>(message, 0));
    EventQueue.persist(owner);
    if (owner.events.size() >= owner.batchSize) {
      owner.flush();
    } else if (owner.pendingFlush.get() == null) {
      ScheduledFuture<?> result = owner.scheduler.schedule(owner.flushTask, 30_000, TimeUnit.MILLISECONDS);
      owner.pendingFlush.set(result);
    }
  }
}
