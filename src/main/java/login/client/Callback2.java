package login.client;

import androidx.annotation.Nullable;

/**
 * Invoked to report the result of an async api call.
 *
 */
public interface Callback2<T> {
  /**
   * Called when the api call fails.
   *
   * @param statusCode the status code, or -1 if no response was received.
   * @param isTransient {@code true} if the failure was caused by an I/O error.
   */
  void onFailure(int statusCode, boolean isTransient);
  /**
   * Called when the api call completes successfully.
   *
   * @param object the returned value, may be null.
   */
  void onSuccess(@Nullable String object);
}
