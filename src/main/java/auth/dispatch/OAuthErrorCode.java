package auth.dispatch;

import androidx.annotation.Nullable;

/**
 * 认证错误码
 */
public enum OAuthErrorCode {

    /** 未知或异常错误 */
    UNKNOWN_ERROR,

    /** oauth响应不合法 */
    INVALID_OAUTH_RESPONSE,

    /** oauth认证失败 */
    OAUTH_TOKEN_GRANT_FAILURE,
    /** 获取Firebase自定义令牌失败 */
    FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE;

    /** 错误描述 */
    @Nullable
    public String errorDescription;
}
