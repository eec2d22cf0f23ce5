package metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.converter.gson.GsonConverterFactory;

import network.ServiceBuilder;

/**
 * Dagger factory producing the Retrofit config client on the same shared HTTP client and base URL
 * as the analytics service. It converts bodies as JSON through the builder's own Gson instance.
 */
public final class ConfigFactory implements Factory {
  public final Provider<ServiceBuilder> builderProvider;

  public ConfigFactory(Provider<ServiceBuilder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    ServiceBuilder builder = builderProvider.get();
    GsonConverterFactory converterFactory = GsonConverterFactory.create(builder.gson);
    com.snapchat.kit.sdk.core.config.ConfigClient api =
        builder.createService(
            builder.sharedClient,
            "https://api.snapkit.com",
            com.snapchat.kit.sdk.core.config.ConfigClient.class,
            converterFactory);
    // Same null guard as the other service factories: a null service fails here with
    // NullPointerException.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
