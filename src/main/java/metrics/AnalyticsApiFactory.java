package metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.wire.WireConverterFactory;

import analytics.AnalyticsApi;
import network.ServiceBuilder;

/**
 * Dagger factory producing the Retrofit analytics service on the builder's shared HTTP client,
 * with a Wire converter so bodies are protobuf messages.
 */
public final class AnalyticsApiFactory implements Factory {
  public final Provider<ServiceBuilder> builderProvider;

  public AnalyticsApiFactory(Provider<ServiceBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    ServiceBuilder builder = builderProvider.get();
    WireConverterFactory converter = WireConverterFactory.create();
    AnalyticsApi api =
        builder.createService(
            builder.sharedClient,
            "https://api.snapkit.com",
            AnalyticsApi.class,
            converter);
    // If createService returns null, this throws NullPointerException with the given message
    // instead of injecting a null service.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
