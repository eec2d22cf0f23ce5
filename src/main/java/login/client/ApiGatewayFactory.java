package login.client;

import okhttp3.OkHttpClient;

/** Factory for creating instance of {@link ApiGateway} */
public final class ApiGatewayFactory implements rl.c_2 {
    public final ay.a_2<sk.a_2> metricsProvider;
    public final ay.a_2<OkHttpClient> okHttpClientProvider;

    public ApiGatewayFactory( 
        ay.a_2 metricsProvider,
        rk.d_2 okHttpClientProvider
    ) {
        this.metricsProvider = metricsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public final Object get() {
        // A new gateway is built on every get() from freshly resolved dependencies.
        return new ApiGateway(
            this.metricsProvider.get(),
            this.okHttpClientProvider.get()
        );
    }
}
