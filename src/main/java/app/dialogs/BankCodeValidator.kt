/*
 * Checks bank identifiers: a BIC against a fixed letter and digit shape, and an IBAN by length 27,
 * an accepted country prefix, allowed characters and the mod-97 checksum, with input trimmed
 * first.
 */
package app.dialogs

import java.util.Locale
import java.util.regex.Pattern

class BankCodeValidator {

    companion object {
        @JvmStatic
        fun isValidBic(bic: String): Boolean {
            return Pattern.matches("[A-Za-z]{4}[A-Za-z]{2}[A-Za-z0-9]{2}([A-Za-z0-9]{3})?", bic.trim())
        }
    }

    val sepaCountryCodes = listOf(
        "FR",
        "GP",
        "GF",
        "MQ",
        "RE",
        "YT",
        "MC",
        "NC",
        "PF",
        "PM",
        "TF",
        "WF"
    )

    fun isValidIban(iban: String): Boolean {
        if (iban.trim().length != 27) return false

        // The first two characters, upper-cased, must be one of the listed codes, so "fr" passes
        // as "FR".
        if (!sepaCountryCodes.contains(iban.trim().substring(0, 2).uppercase(Locale.getDefault()))) return false

        if (iban.trim().length < 4) return false

        val upperCasedIban = iban.trim().uppercase(Locale.getDefault())

        if (!Pattern.matches("^[0-9A-Z]*\$", upperCasedIban)) return false

        // Moves the first four characters to the end, then folds each base-36 value into a running
        // remainder mod 97, e.g. 'B' (11) turns remainder 5 into 511 % 97 = 26.
        return (upperCasedIban.drop(4) + upperCasedIban.substring(0, 4)).fold(0) { result, char ->
            "$char".toInt(36).justifyExponent(result) % 97
        } == 1
    }

    /**
     * Digits below 10 add one decimal place and letters (10 to 35) add two.
     */
    private fun Int.justifyExponent(result: Int) = if (this < 10) {
        10 * result + this
    } else {
        100 * result + this
    }
}
