package metrics;

import com.snap.kit.sdk.model.SnapKitStorySnapViews;
import com.dorberel.kit.sdk.core.metrics.model.Metrics;
import com.dorberel.kit.sdk.core.metrics.model.ServerEventBatch;

/**
 * Each endpoint accepts a POST with the given body and returns no content.
 */
public interface MetricsApi {
  @s10.o_2("/v1/sdk/metrics/business")
  p10.d_2<Void> postServerEvents(@s10.a_2 ServerEventBatch events);

  @s10.o_2("/v1/stories/app/view")
  p10.d_2<Void> postSnapViews(@s10.a_2 SnapKitStorySnapViews snapViews);

  @s10.o_2("/v1/sdk/metrics/operational")
  p10.d_2<Void> postOperationalMetrics(@s10.a_2 Metrics metrics);
}
