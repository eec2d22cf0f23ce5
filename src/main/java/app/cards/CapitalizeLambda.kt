/*
 * Capitalizes a string's first character using the device's default locale, so "virtual" becomes
 * "Virtual".
 */
package app.cards

import java.util.Locale

private object CapitalizeLambda : Function1<String, String> {
    override fun invoke(value: String) = value.capitalize(Locale.getDefault())
}
