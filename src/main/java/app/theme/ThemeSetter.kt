/*
 * Declares a single suspending call that applies a chosen ThemeMode.
 */
package app.theme

interface ThemeSetter {
    suspend fun setTheme(mode: ThemeMode)
}
