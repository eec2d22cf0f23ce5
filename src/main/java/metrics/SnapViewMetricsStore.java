/*
 * MetricsStore for story snap views: unsent events are kept as a JSON string in shared
 * preferences, and send posts a batch through MetricsApi. The payload wraps the records with the
 * client id and a description of the device environment, rebuilt on every send. Delivery is
 * asynchronous. SnapViewSendCallback turns the HTTP outcome into succeed, retry or fail on the
 * queue callback.
 */
package metrics;

import retrofit2.Call;
import retrofit2.Callback;
import com.snapchat.kit.sdk.core.metrics.codec.ProtoListJsonCodec;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Debug;
import androidx.annotation.WorkerThread;
import com.snap.kit.sdk.model.SnapKitStorySnapView;
import com.snap.kit.sdk.model.SnapKitStorySnapViews;
import device.BooleanState;
import device.DeviceEnvironmentInfo;
import device.Platform;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stores and sends {@link SnapKitStorySnapView}s to the backend.
 */
public final class SnapViewMetricsStore implements MetricsStore<SnapKitStorySnapView> {
  public final SharedPreferences preferences;
  public final MetricsApi api;
  public final ProtoListJsonCodec serializer;
  public final String clientId;

  public SnapViewMetricsStore(
      SharedPreferences preferences,
      MetricsApi api,
      ProtoListJsonCodec serializer,
      String clientId) {
    this.preferences = preferences;
    this.api = api;
    this.serializer = serializer;
    this.clientId = clientId;
  }

  @Override
  @WorkerThread
  public final void save(ArrayList<RetryableEvent<SnapKitStorySnapView>> records) {
    // apply commits to memory at once and to disk in the background, and each save replaces the
    // whole stored list.
    preferences
        .edit()
        .putString("unsent_snap_view_events", serializer.toJson(records))
        .apply();
  }

  @Override
  @WorkerThread
  public final ArrayList<RetryableEvent<SnapKitStorySnapView>> load() {
    // Reads the same key that save writes; when nothing is stored, the codec receives null.
    String json = preferences.getString("unsent_snap_view_events", null);
    return serializer.fromJson(SnapKitStorySnapView.ADAPTER, json);
  }

  @Override
  @WorkerThread
  public final void send(ArrayList<SnapKitStorySnapView> records, EventQueue.Callback callback) {
    SnapKitStorySnapViews.Builder builder = new SnapKitStorySnapViews.Builder().views(records);

    DeviceEnvironmentInfo.Builder environment = new DeviceEnvironmentInfo.Builder();
    environment.platform = Platform.ANDROID;
    String release = Build.VERSION.RELEASE;
    // A null release or locale becomes an empty string, while Build.MODEL and os.arch are passed
    // in without a check.
    environment.osVersion = release == null ? "" : release;
    environment.deviceModel = Build.MODEL;
    environment.cpuArchitecture = System.getProperty("os.arch");
    Locale locale = Locale.getDefault();
    environment.locale = locale != null ? locale.toString() : "";
    // The debugger state is sampled at send time, so it can differ between batches.
    environment.debuggerState = Debug.isDebuggerConnected() ? BooleanState.TRUE : BooleanState.FALSE;
    BooleanState none = BooleanState.NONE;
    // The three extra flags are always sent as NONE.
    environment.firstExtraState = none;
    environment.secondExtraState = none;
    environment.thirdExtraState = none;

    SnapKitStorySnapViews payload = builder
        .device_environment_info(environment.build())
        .client_id(clientId)
        .build();

    Call<Void> call = api.postSnapViews(payload);
    Callback<Void> sendCallback = new SnapViewSendCallback(callback);

    // enqueue returns immediately, and the outcome reaches the queue callback later through
    // SnapViewSendCallback.
    call.enqueue(sendCallback);
  }
}
