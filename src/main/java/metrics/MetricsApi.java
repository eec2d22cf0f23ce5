package metrics;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.Call;

import com.snap.kit.sdk.model.SnapKitStorySnapViews;
import com.snapchat.kit.sdk.core.metrics.model.Metrics;
import com.snapchat.kit.sdk.core.metrics.model.ServerEventBatch;

/**
 * Retrofit interface with three POST endpoints, one each for server event batches, story snap
 * views and operational metrics. The Void response type means callers look only at the status, not
 * at a body.
 */
public interface MetricsApi {
  @POST("/v1/sdk/metrics/business")
  Call<Void> postServerEvents(@Body ServerEventBatch events);

  @POST("/v1/stories/app/view")
  Call<Void> postSnapViews(@Body SnapKitStorySnapViews snapViews);

  @POST("/v1/sdk/metrics/operational")
  Call<Void> postOperationalMetrics(@Body Metrics metrics);
}
