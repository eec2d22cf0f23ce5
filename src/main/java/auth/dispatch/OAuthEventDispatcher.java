/*
 * Keeps weakly held listener sets for tokens, authentication state and readiness, plus a Handler;
 * the notifier runnables read these maps directly and call each listener.
 */
package auth.dispatch;

import android.os.Handler;


import java.util.WeakHashMap;

public final class OAuthEventDispatcher implements
        TokenEventSource,
        FingerprintApi {

    /**
     * Each map serves as a weak set: values are always null, and a listener no longer strongly
     * referenced elsewhere can vanish without being removed.
     */
    public final WeakHashMap<ReadyListener, Void> readyListeners;
    public final WeakHashMap<AuthStateListener, Void> stateListeners;
    public final WeakHashMap<TokenListener, Void> tokenListeners;

    public final Handler handler;

    public OAuthEventDispatcher(Handler handler) {
        this.readyListeners = new WeakHashMap<>();
        this.stateListeners = new WeakHashMap<>();
        this.tokenListeners = new WeakHashMap<>();
        this.handler = handler;
    }

    /**
     * 注册令牌更新接口
     * @param listener 令牌更新接口
     */
    @Override
    public final void addListener(TokenListener listener) {
        // Re-adding a listener keeps a single entry.
        tokenListeners.put(listener, null);
    }

    /**
     * 解绑令牌更新接口
     * @param listener 令牌更新接口
     */
    @Override
    public final void removeListener(TokenEventSource.TokenListener listener) {
        tokenListeners.remove(listener);
    }

    public final void addStateListener(FingerprintApi.AuthStateListener listener) {
        stateListeners.put(listener, null);
    }
}
