package app.config

import app.config.RemoteConfig.SettingKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the remote flag. It defaults to false when the setting is absent.
 */
class GooglePayEnabledCallback(
    private val continuation: Continuation<Boolean>,
    private val settings: RemoteConfig
) : () -> Unit {
    override fun invoke() {
        val enabled =
            settings.readSetting(SettingKey.ENABLE_GOOGLE_PAY, Boolean::class.javaObjectType) ?: false
        continuation.resume(enabled)
    }
}
