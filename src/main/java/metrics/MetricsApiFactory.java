package metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.wire.WireConverterFactory;

import network.ServiceBuilder;

/**
 * Dagger factory producing the MetricsApi Retrofit service with a Wire converter. It works like
 * the analytics factory but runs on the builder's metricsClient rather than its sharedClient.
 */
public final class MetricsApiFactory implements Factory {
  public final Provider<ServiceBuilder> builderProvider;

  public MetricsApiFactory(Provider<ServiceBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    ServiceBuilder builder = builderProvider.get();
    WireConverterFactory converter = WireConverterFactory.create();
    MetricsApi api =
        builder.createService(
            builder.metricsClient, "https://api.snapkit.com", MetricsApi.class, converter);
    // A null service fails here with NullPointerException instead of being injected.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
