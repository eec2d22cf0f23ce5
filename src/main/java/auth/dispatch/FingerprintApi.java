/*
 * Callback types for authentication start, timeout and stop, plus a readiness signal.
 */
package auth.dispatch;

/**
 * 状态监听接口
 */
public interface FingerprintApi {

    /**
     * 回调函数的状态管理接口
     */
    interface AuthStateListener {

        void onStart();

        void onTimeout();

        void onStop();
    }

    interface ReadyListener {
        void onReady();
    }
}
