package app.theme

import appearance.ThemeMode

/**
 * Applies a chosen theme mode; suspends, so call from a coroutine.
 */
interface ThemeSetter {
    suspend fun setTheme(mode: ThemeMode)
}
