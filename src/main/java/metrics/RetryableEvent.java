package metrics;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * An event wrapper adding {@link #retryCount} to track total number of retries.
 *
 * @param <T> the event's type.
 */
public final class RetryableEvent<T> {
  @SerializedName("retry_count")
  private int retryCount;

  @SerializedName("event")
  private T event;

  public RetryableEvent(T event, int retryCount) {
    this.retryCount = retryCount;
    this.event = event;
  }

  public RetryableEvent() {
    // Gson builds saved events through this constructor, then fills in both fields.
  }

  public final void incrementRetryCount() {
    retryCount += 1;
  }

  public final int getRetryCount() {
    return retryCount;
  }

  public final T getEvent() {
    return event;
  }

  /**
   * hashCode is not overridden here, so equal instances may still hash differently.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof RetryableEvent)) {
      return false;
    }

    RetryableEvent myO = (RetryableEvent) o;
    return Objects.equals(retryCount, myO.retryCount) && Objects.equals(event, myO.event);
  }
}
