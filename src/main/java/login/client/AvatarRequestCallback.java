/*
 * Wraps another Callback2 so that the result of an avatar request is recorded before it is passed
 * on. Success and failure each increment their own counter, and both report the elapsed time under
 * one shared key.
 */
package login.client;

import androidx.annotation.Nullable;

import app.metrics.MetricsLogger;

/**
 * Request callback that records the duration of the request and increments counts for success and
 * failure conditions.
 *
 */
public final class AvatarRequestCallback implements Callback2<Object> {

  public final MetricsLogger metrics;
  public final String requestName;
  /**
   * Must come from System.currentTimeMillis() taken at request start, because the duration is
   * computed against that clock.
   */
  public final long startTimeMs;
  public final Callback2 delegate;

  public AvatarRequestCallback(
      MetricsLogger metricsClient, long startTimeMs, Callback2 delegate)
  {
    this.metrics     = metricsClient;
    // The name is fixed, so every key built from it starts with request:avatar, for example
    // request:avatar:success or request:avatar:failure.
    this.requestName = "avatar";
    this.startTimeMs = startTimeMs;
    this.delegate    = delegate;
  }

  @Override
  public void onSuccess(@Nullable String response) {
    String requestName = this.requestName;
    metrics.increment(
        String.format("request:%s:success", requestName));
    // Elapsed time is the current wall-clock time minus the caller-supplied start; with a start of
    // 1000 and a current time of 1250, the reported value is 250.
    metrics.report(
        System.currentTimeMillis() - startTimeMs,
        String.format("request:%s", requestName));
    // Metrics are recorded before forwarding, so they are kept even if the delegate throws.
    delegate.onSuccess(response);
  }

  @Override
  public void onFailure(int statusCode, boolean isTransient) {
    String requestName = this.requestName;
    metrics.increment(
        String.format("request:%s:failure", requestName));
    metrics.report(
        System.currentTimeMillis() - startTimeMs,
        String.format("request:%s", requestName));
    delegate.onFailure(statusCode, isTransient);
  }
}
