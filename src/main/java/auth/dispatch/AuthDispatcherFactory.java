package auth.dispatch;

import android.os.Handler;

import providers.Provider;
import components.ComponentProvider;

public final class AuthDispatcherFactory implements ComponentProvider {
    public final Provider<Handler> handlerProvider;

    public AuthDispatcherFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new dispatcher with empty listener maps and whatever handler the
        // provider returns.
        return new OAuthEventDispatcher(handlerProvider.get());
    }
}
