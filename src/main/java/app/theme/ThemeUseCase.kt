/*
 * Declares synchronous reads of the theme preference and current AppTheme, plus a theme stream.
 */
package app.theme

import app.theme2.AppTheme
import app.theme.ThemeMode
import kotlinx.coroutines.flow.Flow

interface ThemeUseCase {
    fun getThemePreference(): ThemeMode
    fun getCurrentTheme(): AppTheme
    fun observeTheme(): Flow<AppTheme>
}
