/*
 * Declares a single suspending call that resets the app theme.
 */
package app.theme

interface ThemeResetter {
    suspend fun resetTheme()
}
