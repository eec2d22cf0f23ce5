package metrics;

import analytics.AnalyticsApi;
import network.ServiceBuilder;

public final class AnalyticsApiFactory implements rl.c_2 {
  public final ay.a_2<ServiceBuilder> builderProvider;

  public AnalyticsApiFactory(ay.a_2<ServiceBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    ServiceBuilder builder = builderProvider.get();
    r10.a_2 converter = new r10.a_2();
    // Analytics shares the common client.
    AnalyticsApi api =
        builder.createService(
            builder.sharedClient,
            "https://api.snapkit.com",
            AnalyticsApi.class,
            converter);
    rl.e_2.b(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
