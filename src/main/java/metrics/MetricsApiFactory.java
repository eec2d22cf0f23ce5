package metrics;

import network.ServiceBuilder;

public final class MetricsApiFactory implements rl.c_2 {
  public final ay.a_2<ServiceBuilder> builderProvider;

  public MetricsApiFactory(ay.a_2<ServiceBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    ServiceBuilder builder = builderProvider.get();
    r10.a_2 converter = new r10.a_2();
    MetricsApi api =
        builder.createService(
            builder.metricsClient, "https://api.snapkit.com", MetricsApi.class, converter);
    rl.e_2.b(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
