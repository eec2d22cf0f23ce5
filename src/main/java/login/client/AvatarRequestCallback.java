package login.client;

import androidx.annotation.Nullable;

/**
 * Request callback that records the duration of the request and increments counts for success and
 * failure conditions.
 *
 */
public final class AvatarRequestCallback implements Callback2<Object> {

  public final sk.a_2 metrics;
  public final String requestName;
  public final long startTimeMs;
  public final Callback2 delegate;

  /**
   * requestName is fixed to "avatar", so the metric keys are "request:avatar",
   * "request:avatar:success" and "request:avatar:failure".
   */
  public AvatarRequestCallback(
      sk.a_2 metricsClient, long startTimeMs, Callback2 delegate)
  {
    this.metrics     = metricsClient;
    this.requestName = "avatar";
    this.startTimeMs = startTimeMs;
    this.delegate    = delegate;
  }

  @Override
  public void onSuccess(@Nullable String response) {
    String requestName = this.requestName;
    // Counts and duration are recorded before the delegate runs, so they are logged even if the
    // delegate throws.
    metrics.a(
        String.format("request:%s:success", requestName));
    // Duration is measured in wall-clock milliseconds since startTimeMs.
    metrics.b(
        System.currentTimeMillis() - startTimeMs,
        String.format("request:%s", requestName));
    delegate.onSuccess(response);
  }

  @Override
  public void onFailure(int statusCode, boolean isTransient) {
    String requestName = this.requestName;
    metrics.a(
        String.format("request:%s:failure", requestName));
    metrics.b(
        System.currentTimeMillis() - startTimeMs,
        String.format("request:%s", requestName));
    delegate.onFailure(statusCode, isTransient);
  }
}
