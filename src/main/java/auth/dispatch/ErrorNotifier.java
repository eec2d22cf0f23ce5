/*
 * Runnable that reports one OAuthErrorCode to each token listener on a dispatcher.
 */
package auth.dispatch;

import java.util.ArrayList;

public final class ErrorNotifier implements Runnable {
    public final OAuthEventDispatcher dispatcher;
    public final OAuthErrorCode error;

    public ErrorNotifier(OAuthEventDispatcher dispatcher, OAuthErrorCode error) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public final void run() {
        OAuthEventDispatcher dispatcher = this.dispatcher;
        OAuthErrorCode errorCode = error;
        // Iterating a copy of the weak key set keeps the loop valid if onError changes the
        // listener map.
        for (TokenEventSource.TokenListener listener : new ArrayList<>(dispatcher.tokenListeners.keySet())) {
            listener.onError(errorCode);
        }
    }
}
