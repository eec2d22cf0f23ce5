// Stand-in for the Snap Kit's operational-metrics store, which no registry serves: keeps unsent
// OpMetrics in the kit's preferences and sends a batch through AnalyticsApi, like the tree's
// SnapViewMetricsStore does for snap views.
package analytics;

import android.content.SharedPreferences;

import com.snapchat.kit.sdk.core.metrics.codec.ProtoListJsonCodec;
import com.snapchat.kit.sdk.core.metrics.model.Metrics;
import com.snapchat.kit.sdk.core.metrics.model.OpMetric;

import java.util.ArrayList;

import metrics.EventQueue;
import metrics.MetricsStore;
import metrics.RetryableEvent;
import metrics.SnapViewSendCallback;

public final class AnalyticsApiClient implements MetricsStore<OpMetric> {
   private final SharedPreferences preferences;
   private final AnalyticsApi api;
   private final ProtoListJsonCodec serializer;

   public AnalyticsApiClient(SharedPreferences preferences, AnalyticsApi api, ProtoListJsonCodec serializer) {
      this.preferences = preferences;
      this.api = api;
      this.serializer = serializer;
   }

   @Override
   public ArrayList<RetryableEvent<OpMetric>> load() {
      return serializer.fromJson(OpMetric.ADAPTER, preferences.getString("unsent_operational_metrics", null));
   }

   @Override
   public void save(ArrayList<RetryableEvent<OpMetric>> events) {
      preferences.edit().putString("unsent_operational_metrics", serializer.toJson(events)).apply();
   }

   @Override
   public void send(ArrayList<OpMetric> records, EventQueue.Callback callback) {
      api.postOperationalMetrics(new Metrics.Builder().metrics(records).build()).enqueue(new SnapViewSendCallback(callback));
   }
}
