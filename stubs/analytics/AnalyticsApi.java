// Stand-in for the Snap Kit's analytics service (Retrofit, Wire bodies), which no registry serves:
// the one endpoint AnalyticsApiClient sends through.
package analytics;

import com.snapchat.kit.sdk.core.metrics.model.Metrics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsApi {
   @POST("/v1/sdk/metrics/operational")
   Call<Void> postOperationalMetrics(@Body Metrics metrics);
}
