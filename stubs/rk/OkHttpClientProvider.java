// Stand-in for the Snap Kit module's provider of its OkHttp client, as ApiGatewayFactory takes it;
// no registry serves the kit.
package rk;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public interface OkHttpClientProvider extends Provider<OkHttpClient> {
}
