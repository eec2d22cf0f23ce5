/*
 * Capitalizes the first character of a string using the device's default locale.
 */
package app.cards

import java.util.Locale

object CapitalizeFunction : Function1<String, String> {
    override fun invoke(s: String): String {
        val locale = Locale.getDefault()
        return s.capitalize(locale)
    }
}
