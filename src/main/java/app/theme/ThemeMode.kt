package app.theme

/**
 * The theme the user chose: a fixed light or dark theme, or AUTO following the system.
 */
enum class ThemeMode { LIGHT, DARK, AUTO }
