package metrics;

import java.io.IOException;

/**
 * Callback for the snap views sent by {@link SnapViewMetricsStore}. Wraps the queue's retryable
 * callback.
 */
public final class SnapViewSendCallback implements p10.f_2<Void> {
  public final MetricsStore.SendCallback callback;

  public SnapViewSendCallback(EventQueue.Callback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(p10.d_2<Void> call, Throwable t) {
    // An IOException counts as a network failure and is retried; any other error fails the batch
    // for good.
    if (t instanceof IOException) {
      ((EventQueue.Callback) callback).retry();
    } else {
      Error error = new Error(t);
      ((EventQueue.Callback) callback).fail(error);
    }
  }

  @Override
  public final void onResponse(p10.d_2<Void> call, p10.o0_2<Void> response) {
    if (response.b()) {
      ((EventQueue.Callback) callback).succeed();
    } else {
      try {
        // A failed response uses its body as the error text; if the body is missing or unreadable,
        // a generic message is used instead.
        Error error = new Error(response.c.string());
        ((EventQueue.Callback) callback).fail(error);
      } catch (IOException | NullPointerException e) {
        Error error = new Error("response unsuccessful");
        ((EventQueue.Callback) callback).fail(error);
      }
    }
  }
}
