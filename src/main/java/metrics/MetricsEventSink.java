package metrics;

import androidx.annotation.AnyThread;
/**
 * A sink for {@link com.squareup.wire.Message} entities.
 *
 * @param <T> the type of the entity.
 */
public interface MetricsEventSink<T> {
  /**
   * Append the event to the sink.
   *
   * @param event the event to be added.
   */
  @AnyThread
  void push(T event);
}
