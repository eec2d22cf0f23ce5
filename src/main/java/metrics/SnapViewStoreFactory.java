package metrics;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.snapchat.kit.sdk.core.metrics.codec.ProtoListJsonCodec;
import com.snapchat.kit.sdk.core.metrics.codec.ProtoListCodecFactory;

import android.content.SharedPreferences;

/**
 * Dagger factory that resolves preferences, MetricsApi, the JSON codec and the client id from
 * their providers and builds a new SnapViewMetricsStore on each get call.
 */
public final class SnapViewStoreFactory implements Factory {
  public final Provider<SharedPreferences> preferencesProvider;
  public final Provider<ProtoListJsonCodec> serializerProvider;
  public final Provider<MetricsApi> apiProvider;
  public final Provider<String> clientIdProvider;

  public SnapViewStoreFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<MetricsApi> apiProvider,
      ProtoListCodecFactory serializer,
      Provider<String> clientIdProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
    // The codec provider arrives as a ProtoListCodecFactory and is kept as a Provider of
    // ProtoListJsonCodec, from which get takes the codec.
    this.serializerProvider = serializer;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public final Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    MetricsApi api = apiProvider.get();
    ProtoListJsonCodec jsonCodec = serializerProvider.get();
    String clientId = clientIdProvider.get();

    // The arguments follow the store constructor's order: preferences, API, codec, client id.
    return new SnapViewMetricsStore(preferences, api, jsonCodec, clientId);
  }
}
