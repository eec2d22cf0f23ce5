/*
 * Resumes the waiting coroutine with the max staleness days setting, or with 0 when readSetting
 * finds it absent or not an Int.
 */
package app.config

import app.config.RemoteConfig.SettingKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MaxStalenessDaysCallback(
    private val continuation: Continuation<Int>,
    private val settings: RemoteConfig
) : () -> Unit {
    override fun invoke() {
        val maxDays = settings.readSetting(SettingKey.MAX_STALENESS_DAYS, Int::class.javaObjectType) ?: 0
        continuation.resume(maxDays)
    }
}
