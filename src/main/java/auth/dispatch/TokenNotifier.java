/*
 * Runnable that delivers one token string to each token listener on the dispatcher, looping over a
 * snapshot of the weak key set so listeners added or removed during onToken do not affect this
 * pass.
 */
package auth.dispatch;

import java.util.ArrayList;

public final class TokenNotifier implements Runnable {
    public final OAuthEventDispatcher dispatcher;
    public final String token;

    public TokenNotifier(OAuthEventDispatcher dispatcher, String token) {
        this.dispatcher = dispatcher;
        this.token = token;
    }

    @Override
    public final void run() {
        OAuthEventDispatcher dispatcher = this.dispatcher;
        String accessToken = token;
        for (TokenEventSource.TokenListener listener : new ArrayList<>(dispatcher.tokenListeners.keySet())) {
            listener.onToken(accessToken);
        }
    }
}
