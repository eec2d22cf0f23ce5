/*
 * Dagger factory that builds a new ApiGateway from its metrics and OkHttpClient providers whenever
 * get() is called.
 */
package login.client;

import app.metrics.MetricsLogger;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Factory for creating instance of {@link ApiGateway} */
public final class ApiGatewayFactory implements Factory {
    public final Provider<MetricsLogger> metricsProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;

    public ApiGatewayFactory( 
        Provider metricsProvider,
        rk.OkHttpClientProvider okHttpClientProvider
    ) {
        this.metricsProvider = metricsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public final Object get() {
        // Both providers are resolved on every call and a distinct gateway is returned each time,
        // so nothing is cached in this factory.
        return new ApiGateway(
            this.metricsProvider.get(),
            this.okHttpClientProvider.get()
        );
    }
}
