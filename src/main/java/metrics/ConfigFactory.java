package metrics;

import network.ServiceBuilder;

public final class ConfigFactory implements rl.c_2 {
  public final ay.a_2<ServiceBuilder> builderProvider;

  public ConfigFactory(ay.a_2<ServiceBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    ServiceBuilder builder = builderProvider.get();
    // This API uses a Gson-based converter built from the builder's Gson, unlike the other APIs,
    // which use a plain converter.
    q10.a_2 converterFactory = q10.a_2.a(builder.gson);
    com.dorberel.kit.sdk.core.config.a_2 api =
        builder.createService(
            builder.sharedClient,
            "https://api.snapkit.com",
            com.dorberel.kit.sdk.core.config.a_2.class,
            converterFactory);
    // The check fails at once if the service is null, rather than handing null to the dependants.
    rl.e_2.b(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
