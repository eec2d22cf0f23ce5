// Stand-in for the Snap Kit's business-event store, which no registry serves: keeps unsent
// ServerEvents in the kit's preferences and posts a batch through MetricsApi, like the tree's
// SnapViewMetricsStore does for snap views.
package storage;

import android.content.SharedPreferences;

import com.snapchat.kit.sdk.core.metrics.codec.ProtoListJsonCodec;
import com.snapchat.kit.sdk.core.metrics.model.ServerEvent;
import com.snapchat.kit.sdk.core.metrics.model.ServerEventBatch;

import java.util.ArrayList;

import metrics.EventQueue;
import metrics.MetricsApi;
import metrics.MetricsStore;
import metrics.RetryableEvent;
import metrics.SnapViewSendCallback;

public final class ServerEventApi implements MetricsStore<ServerEvent> {
   private final SharedPreferences preferences;
   private final MetricsApi api;
   private final ProtoListJsonCodec serializer;

   public ServerEventApi(SharedPreferences preferences, MetricsApi api, ProtoListJsonCodec serializer) {
      this.preferences = preferences;
      this.api = api;
      this.serializer = serializer;
   }

   @Override
   public ArrayList<RetryableEvent<ServerEvent>> load() {
      return serializer.fromJson(ServerEvent.ADAPTER, preferences.getString("unsent_analytics_events", null));
   }

   @Override
   public void save(ArrayList<RetryableEvent<ServerEvent>> events) {
      preferences.edit().putString("unsent_analytics_events", serializer.toJson(events)).apply();
   }

   @Override
   public void send(ArrayList<ServerEvent> records, EventQueue.Callback callback) {
      api.postServerEvents(new ServerEventBatch.Builder().server_events(records).build()).enqueue(new SnapViewSendCallback(callback));
   }
}
