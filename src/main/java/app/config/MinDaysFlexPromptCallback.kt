/*
 * Resumes the suspended caller with the minimum days before a flexible update prompt, or with 7
 * when the setting is missing or not an Integer.
 */
package app.config

import app.config.RemoteConfig.SettingKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MinDaysFlexPromptCallback(
    private val continuation: Continuation<Int>,
    private val settings: RemoteConfig
) : () -> Unit {

    override fun invoke() {
        val days = settings.readSetting(SettingKey.MIN_DAYS_BEFORE_FLEX_UPDATE_PROMPT, Integer::class.java) ?: 7
        continuation.resume(days.toInt())
    }
}
