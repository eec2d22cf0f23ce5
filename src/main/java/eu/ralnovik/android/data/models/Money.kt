/*
 * Holds an amount with an optional currency, is parcelable and mapped to JSON, and formats the
 * amount with a comma as the decimal separator followed by the currency symbol.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Money(
        var value: Double = 0.0,
        val currency: Currency? = Currency("EURO", "EUR", "€")
) : Parcelable {
    companion object {
        const val DELIMITER = '.'
        const val DELIMITER_STR = "."
        const val DEFAULT_DELIMITER = ','
        const val DEFAULT_DELIMITER_STR = ","

        fun default() = Money(0.0, Currency("Euro", "EUR", "€"))
    }

    /**
     * For example, 12.5 with symbol € gives 12,5€, and a null currency leaves just 12,5.
     */
    override fun toString(): String {
        return "${"$value".replace(DELIMITER_STR, DEFAULT_DELIMITER_STR)}${currency?.symbol ?: ""}"
    }

    fun invertedToString() =
            "${"${-value}".replace(DELIMITER_STR, DEFAULT_DELIMITER_STR)}${currency?.symbol ?: ""}"
}
