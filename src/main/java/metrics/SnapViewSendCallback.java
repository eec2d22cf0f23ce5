/*
 * Retrofit callback that maps each snap view upload result onto the queue callback. IOException
 * failures retry, other throwables and non-2xx responses fail, and a successful response reports
 * succeed.
 */
package metrics;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the snap views sent by {@link SnapViewMetricsStore}. Wraps the queue's retryable
 * callback.
 */
public final class SnapViewSendCallback implements Callback<Void> {
  /**
   * Stored as MetricsStore.SendCallback and cast back to EventQueue.Callback on each use. The
   * constructor accepts only EventQueue.Callback, so the casts hold.
   */
  public final MetricsStore.SendCallback callback;

  public SnapViewSendCallback(EventQueue.Callback callback) {
    this.callback = callback;
  }

  @Override
  public final void onFailure(Call<Void> call, Throwable t) {
    // An IOException is a transport failure, so the events are retried; any other throwable is
    // reported as a final failure.
    if (t instanceof IOException) {
      ((EventQueue.Callback) callback).retry();
    } else {
      Error error = new Error(t);
      ((EventQueue.Callback) callback).fail(error);
    }
  }

  @Override
  public final void onResponse(Call<Void> call, Response<Void> response) {
    if (response.isSuccessful()) {
      ((EventQueue.Callback) callback).succeed();
    } else {
      // errorBody may be null or fail to read; either case falls back to a fixed message.
      try {
        Error error = new Error(response.errorBody().string());
        ((EventQueue.Callback) callback).fail(error);
      } catch (IOException | NullPointerException e) {
        Error error = new Error("response unsuccessful");
        ((EventQueue.Callback) callback).fail(error);
      }
    }
  }
}
