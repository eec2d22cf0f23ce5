package auth.dispatch;

import androidx.annotation.NonNull;


/**
 * 状态数据源
 */
public interface TokenEventSource {
    /**
     * 注册令牌更新接口
     * @param listener 令牌更新接口
     */
    void addListener(TokenListener listener);

    /**
     * 解绑令牌更新接口
     * @param listener 令牌更新接口
     */
    void removeListener(TokenListener listener);

    /**
     * 令牌更新接口
     */
    interface TokenListener {
        /**
         * 获取到令牌后，通知该接口
         * @param token 成功获取到令牌
         */
        void onToken(@NonNull String token);

        /**
         * 认证失败时通知接口
         * @param errorCode 错误码
         */
        void onError(@NonNull OAuthErrorCode errorCode);
    }
}
