package app.config

import app.config.RemoteConfig.SettingKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.preferences.PreferencesStore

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

/**
 * Remote feature settings. No remote settings service is reached from here (see README): a setting
 * is read from the preferences under its key, and an absent one reads as null so that each
 * caller's default applies.
 */
class RemoteConfig(
    private val preferencesStore: PreferencesStore,
    private val appConfig: AppConfig,
) {

    enum class SettingKey(val key: String) {
        ENABLE_GOOGLE_PAY("enable_google_pay"),
        ENABLE_GOOGLE_PAY_BANNER("enable_google_pay_banner"),
        ENABLE_VIRTUAL_CARD_CHECK("enable_virtual_card_check"),
        MAX_STALENESS_DAYS("max_staleness_days"),
        MIN_DAYS_BEFORE_FLEX_UPDATE_PROMPT("min_days_before_flex_update_prompt"),
        MIN_VERSION_CODE("min_version_code"),
        MODIRUM_ENABLED("modirum_enabled"),
    }

    /** Runs [onFetched] once the settings can be read; they are local, so at once. */
    fun fetchMinVersionCode(onFetched: () -> Unit) = onFetched()

    fun <T> readSetting(key: SettingKey, type: Class<T>): T? =
        preferencesStore.preferences.all[key.key]?.takeIf { type.isInstance(it) }?.let { type.cast(it) }

    fun getValue(key: SettingKey): Boolean = readSetting(key, Boolean::class.javaObjectType) ?: false

    suspend fun getMaxStalenessDays(): Int = suspendCoroutine { MaxStalenessDaysCallback(it, this)() }

    suspend fun getMinDaysFlexPrompt(): Int = suspendCoroutine { MinDaysFlexPromptCallback(it, this)() }

    suspend fun isGooglePayEnabled(): Boolean = suspendCoroutine { GooglePayEnabledCallback(it, this)() }

    fun isVirtualCardCheckEnabled(): Boolean = getValue(SettingKey.ENABLE_VIRTUAL_CARD_CHECK)

    fun isGooglePayBannerEnabled(): Boolean = getValue(SettingKey.ENABLE_GOOGLE_PAY_BANNER)
}
