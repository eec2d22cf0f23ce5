/*
 * Keeps the user's theme mode (light, dark or auto) in a data store and turns it into a concrete
 * AppTheme that callers can read or observe. The stored mode feeds a state flow. That flow is
 * combined with a counter bumped on each system configuration change, so auto mode re-reads the
 * night-mode bit. Both flows start eagerly on an IO scope when the object is built. Setting or
 * resetting the mode also pushes the matching default night mode to AppCompatDelegate.
 */
package app.theme

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.theme2.AppTheme
import app.preferences.DataStore

class ThemeManager(
    private val context: Context,
    private val dataStore: DataStore
) : ThemeSetter, ThemeUseCase, ThemeResetter {

    private val scope = CoroutineScope(Dispatchers.IO)
    private val preferences by lazy {
        context.getSharedPreferences("Theming", Context.MODE_PRIVATE)
    }

    /**
     * Returns the cached state value, so it reads AUTO until the data store first emits.
     */
    override fun getThemePreference(): ThemeMode = themeMode.value

    override fun getCurrentTheme(): AppTheme = resolvedTheme.value

    // Falls back to the legacy shared preferences value when the data store has none
    private val themeMode = dataStore
        .data
        .map {
            // Names must match exactly: a stored "DARK" gives ThemeMode.DARK, while "dark" or any
            // unknown string falls through to AUTO below.
            val mode = it[stringPreferencesKey("themeMode")]
                ?: preferences.getString("themeMode", null) ?: "AUTO"

            ThemeMode.values().find { themeMode -> themeMode.name == mode } ?: ThemeMode.AUTO
        }
        .stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = ThemeMode.AUTO)

    // Counts the system's configuration changes, so an AUTO mode reads the night mode again
    private val configurationChanges = MutableStateFlow(0).also { changes ->
        context.registerComponentCallbacks(object : ComponentCallbacks {
            // Only the count matters; the combine ignores its value and reads the night bit from
            // context.resources.configuration again.
            override fun onConfigurationChanged(newConfig: Configuration) { changes.value++ }
            override fun onLowMemory() {}
        })
    }

    private val resolvedTheme = themeMode
        .combine(configurationChanges) { mode, _ ->
            val isDarkTheme = (context.resources.configuration.uiMode
                    and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // isDarkTheme only affects AUTO: with the night bit set, AUTO resolves to DARK,
            // otherwise LIGHT.
            when (mode) {
                ThemeMode.LIGHT -> AppTheme.LIGHT
                ThemeMode.DARK -> AppTheme.DARK
                ThemeMode.AUTO -> if (isDarkTheme) AppTheme.DARK else AppTheme.LIGHT
            }
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = run {
                // Computed synchronously from themeMode.value, which may still be the AUTO default
                // here, so the first theme follows the system.
                val mode = themeMode.value
                val isDarkTheme = (context.resources.configuration.uiMode
                        and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                when (mode) {
                    ThemeMode.LIGHT -> AppTheme.LIGHT
                    ThemeMode.DARK -> AppTheme.DARK
                    ThemeMode.AUTO -> if (isDarkTheme) AppTheme.DARK else AppTheme.LIGHT
                }
            }
        )

    override fun observeTheme(): Flow<AppTheme> = resolvedTheme

    override suspend fun setTheme(theme: ThemeMode) {
        // The write reaches themeMode and resolvedTheme only through dataStore.data, so readers
        // may briefly see the old mode.
        dataStore.putString("themeMode", theme.name)
        when (theme) {
            ThemeMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )

            ThemeMode.DARK -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
            )

            ThemeMode.AUTO -> AppCompatDelegate
                .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    override suspend fun resetTheme() {
        // Must run first so the read below finds a migrated legacy value or "AUTO" rather than
        // nothing.
        loadThemeMode()
        when (dataStore.getString("themeMode").let { mode -> ThemeMode.values().find { it.name == mode } } ?: ThemeMode.AUTO) {
            ThemeMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )

            ThemeMode.DARK -> AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
            )

            ThemeMode.AUTO -> AppCompatDelegate
                .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    // Copies the legacy shared preferences value into the data store if it holds no mode yet
    private suspend fun loadThemeMode() {
        val savedMode = dataStore.getString("themeMode")
        val legacyMode = preferences.getString("themeMode", null)
        // A mode already in the data store wins even when the legacy value differs.
        if (savedMode != null) return
        dataStore.putString("themeMode", legacyMode ?: "AUTO")
    }
}
