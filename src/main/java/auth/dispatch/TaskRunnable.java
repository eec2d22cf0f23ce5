/*
 * Runnable that calls onReady on each ready listener of the dispatcher, looping over a copy of the
 * key set so map changes during callbacks do not disturb it.
 */
package auth.dispatch;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {
    public final OAuthEventDispatcher dispatcher;

    public TaskRunnable(OAuthEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        OAuthEventDispatcher dispatcher = this.dispatcher;
        for (FingerprintApi.ReadyListener listener : new ArrayList<>(dispatcher.readyListeners.keySet())) {
            listener.onReady();
        }
    }
}
