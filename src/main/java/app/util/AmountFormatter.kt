package app.util

/**
 * Builds the amount text typed on a number pad.
 */
object AmountFormatter {

    /** Appends the tapped digit; a lone "0" is replaced, so the amount never starts with a zero. */
    fun appendDigit(amount: String, digit: Int): String = if (amount == "0") digit.toString() else amount + digit
}
