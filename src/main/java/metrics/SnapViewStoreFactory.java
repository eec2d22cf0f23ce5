package metrics;

import android.content.SharedPreferences;

public final class SnapViewStoreFactory implements rl.c_2 {
  public final ay.a_2<SharedPreferences> preferencesProvider;
  public final ay.a_2<com.dorberel.kit.sdk.core.metrics.b.a_2> serializerProvider;
  public final ay.a_2<MetricsApi> apiProvider;
  public final ay.a_2<String> clientIdProvider;

  /**
   * The serializer argument is stored as the provider of the JSON codec, and the codec is fetched
   * from it in get.
   */
  public SnapViewStoreFactory(
      ay.a_2<SharedPreferences> preferencesProvider,
      ay.a_2<MetricsApi> apiProvider,
      com.dorberel.kit.sdk.core.metrics.b.b_2 serializer,
      ay.a_2<String> clientIdProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
    this.serializerProvider = serializer;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public final Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    MetricsApi api = apiProvider.get();
    com.dorberel.kit.sdk.core.metrics.b.a_2 jsonCodec = serializerProvider.get();
    String clientId = clientIdProvider.get();

    // A new store is built on each get, from freshly fetched dependencies.
    return new SnapViewMetricsStore(preferences, api, jsonCodec, clientId);
  }
}
