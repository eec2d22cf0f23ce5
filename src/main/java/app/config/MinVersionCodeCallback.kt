/*
 * Resumes the continuation with the minimum version code setting, or with 1 when the stored value
 * is absent or not an Integer.
 */
package app.config

import app.config.RemoteConfig.SettingKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MinVersionCodeCallback(
    private val continuation: Continuation<Int>,
    private val settings: RemoteConfig
) : () -> Unit {
    override fun invoke() {
        val minVersion = settings.readSetting(SettingKey.MIN_VERSION_CODE, Integer::class.java) ?: 1
        continuation.resume(minVersion.toInt())
    }
}
