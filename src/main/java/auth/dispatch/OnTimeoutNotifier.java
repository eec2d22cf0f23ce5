/*
 * Runnable that calls onTimeout on each state listener of the dispatcher, looping over a copy of
 * the key set so map changes during callbacks do not disturb it.
 */
package auth.dispatch;

import java.util.ArrayList;

public final class OnTimeoutNotifier implements Runnable {
    public final OAuthEventDispatcher dispatcher;

    public OnTimeoutNotifier(OAuthEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        OAuthEventDispatcher dispatcher = this.dispatcher;
        for (FingerprintApi.AuthStateListener listener : new ArrayList<>(dispatcher.stateListeners.keySet())) {
            listener.onTimeout();
        }
    }
}
