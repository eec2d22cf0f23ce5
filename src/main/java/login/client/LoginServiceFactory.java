package login.client;

import com.google.gson.Gson;

/** Factory for creating instances of {@link LoginService}. */
public final class LoginServiceFactory implements rl.c_2 {
    public final ay.a_2<hl.c_2> tokenServiceProvider;
    public final ay.a_2<bl.a_2> tokenStoreProvider;
    public final ay.a_2<sk.a_2> metricsProvider;
    public final ay.a_2<Gson> gsonProvider;

    public LoginServiceFactory(rk.h_2.e_2 tokenServiceProvider, 
                               rk.h_2.b_2 tokenStoreProvider, 
                               ay.a_2 metricsProvider,
                               rk.h_2.d_2 gsonProvider) {
        this.tokenServiceProvider = tokenServiceProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.metricsProvider    = metricsProvider;
        this.gsonProvider       = gsonProvider;
    }

    @Override
    public final Object get() {
        // All four providers are resolved on every get(), but gson is not passed to LoginService;
        // removing it would still change how often the gson provider is called.
        hl.c_2 tokenService = this.tokenServiceProvider.get();
        bl.a_2 tokenStore = this.tokenStoreProvider.get();
        sk.a_2 metrics = this.metricsProvider.get();
        Gson gson = this.gsonProvider.get();
        // A new LoginService is built per call, with no caching.
        return new LoginService(
            tokenService,
            tokenStore,
            metrics
        );
    }
}
