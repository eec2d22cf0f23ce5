/*
 * Dagger factory whose get() builds a new OAuthEventDispatcher each time it is called, passing a
 * Handler taken from the injected provider.
 */
package auth.dispatch;

import android.os.Handler;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AuthDispatcherFactory implements Factory {
    public final Provider<Handler> handlerProvider;

    public AuthDispatcherFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        return new OAuthEventDispatcher(handlerProvider.get());
    }
}
