/*
 * Loads the bundled configuration from a raw resource and picks the build and runtime parameter
 * sets by the stored environment name. The environment is read from preferences through a cache
 * held on PreferencesStore and reads as "prod" when blank. It also drives baseUrl, environmentCode
 * and isNonProd.
 */
package app.config

import android.content.res.Resources
import app.preferences.PreferencesStore
import app.storage.RawResourceLoader
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BuildParams
import eu.ralnovik.android.data.models.ConfigurationLocal
import eu.ralnovik.android.data.models.GeneralParams
import eu.ralnovik.android.data.models.RuntimeParams
import timber.log.Timber

class AppConfig(
    resources: Resources,
    public val storage: PreferencesStore,
) {

    /**
     * A default ConfigurationLocal stands in when the loader yields null, so configuration is
     * never null.
     */
    val configuration: ConfigurationLocal =
        RawResourceLoader(resources, R.raw.configuration, ConfigurationLocal::class).value
            ?: ConfigurationLocal()

    init {
        configuration.options
    }

    val general: GeneralParams = configuration.general;

    /** Remembers that the teen went through the reward screen of their onboarding. */
    fun setCompletedTeenRewardScreenOnboarding() = storage.normalPreferences.edit().putBoolean("completedTeenRewardScreenOnboarding", true).apply()
    var build: BuildParams
    var runtime: RuntimeParams

    /**
     * Only "prod" selects the release build and prod runtime sets; every other name, "dev" and
     * custom hosts included, gets the debug and dev sets.
     */
    init {
        val env = environment
        build = if (env == "prod") configuration.buildRelease else configuration.buildDebug
        runtime = if (env == "prod") configuration.runtimeProd else configuration.runtimeDev
    }

    val baseUrl: String

        get() {
            val env = environment
            return if (listOf("prod", "dev").contains(env)) runtime.apiBaseurl
            else "https://${env}"
        }

    val environment: String
        get() {
            // The stored environment is read once from preferences and then cached
            if (storage.cachedEnvironment == null)
                storage.cachedEnvironment = storage.preferences.getString("currentEnvironment", null)
            // When nothing is stored, the cache stays null, so the next call reads preferences
            // again.
            var env: String? = storage.cachedEnvironment
            if (env.isNullOrBlank())
                env = "prod"
            Timber.d("getEnvironment: $env")
            return env
        }

    /**
     * Stores the environment that the next requests go to; it outlives logout.
     */
    fun setActiveEnvironment(env: String) {
        // Updating the cache lets the getter see the new value at once; build and runtime are not
        // recomputed here.
        storage.cachedEnvironment = env
        storage.preferences.edit().putString("currentEnvironment", env).apply()
    }

    val environmentCode: String
        get() {
            // Any name other than dev or prod, such as a custom host, maps to "C".
            return when (environment) {
                "dev" -> "D"

                "prod" -> "P"

                else -> "C"
            }
        }

    val isNonProd: Boolean
        get() = environment != "prod"

    init {
        Timber.d("Loaded successfully")
    }

}
