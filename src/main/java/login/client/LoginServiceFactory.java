/*
 * Dagger factory that resolves its four providers in turn and builds a new LoginService from the
 * token service, token store and metrics on each get().
 */
package login.client;

import app.metrics.MetricsLogger;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Factory for creating instances of {@link LoginService}. */
public final class LoginServiceFactory implements Factory {
    public final Provider<hl.TokenService> tokenServiceProvider;
    public final Provider<bl.TokenStore> tokenStoreProvider;
    public final Provider<MetricsLogger> metricsProvider;
    public final Provider<Gson> gsonProvider;

    public LoginServiceFactory(Provider<hl.TokenService> tokenServiceProvider, 
                               Provider<bl.TokenStore> tokenStoreProvider, 
                               Provider metricsProvider,
                               Provider<Gson> gsonProvider) {
        this.tokenServiceProvider = tokenServiceProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.metricsProvider    = metricsProvider;
        this.gsonProvider       = gsonProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in declaration order on every call, so any side effects of their
        // get() also run each time.
        hl.TokenService tokenService = this.tokenServiceProvider.get();
        bl.TokenStore tokenStore = this.tokenStoreProvider.get();
        MetricsLogger metrics = this.metricsProvider.get();
        Gson gson = this.gsonProvider.get();
        return new LoginService(
            tokenService,
            tokenStore,
            metrics
        );
    }
}
