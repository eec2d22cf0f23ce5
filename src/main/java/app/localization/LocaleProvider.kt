/*
 * Contract for reading, setting and refreshing the app's current locale.
 */
package app.localization

import java.util.Locale

interface LocaleProvider {
    val locale: Locale
    val isLocaleSet: Boolean
    fun setLocale(preferredLocale: Locale)
    fun refresh()
}
