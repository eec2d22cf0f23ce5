/*
 * Formats Money amounts as currency strings and builds pricing text. formatSpanned and
 * buildPricing both go through formatMoney, which passes a currency code (EUR when absent) to
 * formatAmount. formatAmount uses the default locale to decide whether the symbol leads or trails,
 * then prints the signed amount with two decimals. formatSpanned then shrinks the text from the
 * separator onward.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money

import app.ui.text.UiText

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.abs

object PriceFormatter {

    fun formatSpanned(
        priceValue: Money?,
        showAsParts: Boolean = false,
        showCurrency: Boolean = false,
        enlargeDecimalParts: Boolean = true
    ): SpannableString {
        // A null price is replaced by Money.default(). showCurrency is passed as formatMoney's
        // showPlus, so true adds " +" before non-negative amounts.
        val resultString = formatMoney(priceValue ?: Money.default(), showAsParts, showCurrency)
        val spannableStr = SpannableString(resultString)
        // The span starts at the first ".", else the first ",", else "€". For example, in "€12.50"
        // the part ".50" is shrunk to 82% size; with none of these found, the text stays unstyled.
        var coupledIndex = resultString.indexOf(".")
        if (coupledIndex == -1) coupledIndex = resultString.indexOf(",")
        if (coupledIndex == -1) coupledIndex = resultString.indexOf("€")
        if (coupledIndex >= 0 && enlargeDecimalParts) {
            spannableStr.setSpan(
                RelativeSizeSpan(.82f),
                coupledIndex,
                spannableStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannableStr
    }

    fun formatAmount(
        amount: Double,
        amountCurrency: String,
        showAsParts: Boolean = false,
        showPlus: Boolean = false
    ): String {
        val numFormatInstance = NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat

        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        val currencyInstance = Currency.getInstance(amountCurrency)
        numFormatInstance.currency = currencyInstance

        val symbol = numFormatInstance.currency.symbol
        val amountString = numFormatInstance.format(abs(amount))

        // The locale's own currency format of the absolute amount only decides which side the
        // symbol goes on.
        val left = amountString.startsWith(symbol)

        val symbols = numFormatInstance.decimalFormatSymbols
        symbols.groupingSeparator = ' '
        numFormatInstance.decimalFormatSymbols = symbols

        numFormatInstance.isDecimalSeparatorAlwaysShown = true

        // Non-negative amounts get " +" only when showPlus is set; negative ones always get " -".
        val negativeSymbol = if (showPlus) " +" else ""
        val positivePrefix = " -"

        // Two fixed fraction digits and at least one integer digit. In a dot-decimal,
        // comma-grouping locale, -1234.5 with a leading symbol S becomes "S -1,234.50".
        val decimalFormat = DecimalFormat("##,###.##")
        decimalFormat.minimumFractionDigits = 2
        decimalFormat.maximumFractionDigits = 2
        decimalFormat.minimumIntegerDigits = 1

        decimalFormat.positivePrefix = negativeSymbol
        decimalFormat.negativePrefix = positivePrefix

        val finalString =
            if (left) "%s%s".format(symbol, decimalFormat.format(amount))
            else "%s%s".format(decimalFormat.format(amount), symbol)

        // showAsParts removes every ".00" and ",00" substring, so "€12.00" becomes "€12".
        return if (showAsParts) finalString.replace(".00", "").replace(",00", "") else finalString
    }

    fun formatMoney(
        amount: Money,
        showAsParts: Boolean = false,
        showPlus: Boolean = false
    ): String = formatAmount(
        amount.value,
        amount.currency?.isoCode ?: "EUR",
        showAsParts,
        showPlus
    )

    /**
     * The formatted amount and a period phrase fill the arguments of the pricing resource.
     */
    fun buildPricing(amount: Money, timePeriod: String): UiText.ResourceText = UiText.ResourceText(
        R.string.pricing,
        listOf(
            UiText.ResourceText.TextArg.DynamicStringArg(
                formatMoney(
                    amount,
                    showAsParts = false,
                    showPlus = false
                )
            ),
            UiText.ResourceText.TextArg.UiTextArg(
                when (timePeriod) {
                    "DAY" -> {
                        UiText.ResourceText(R.string.price_day)
                    }

                    "WEEK" -> {
                        UiText.ResourceText(R.string.price_week)
                    }

                    "YEAR" -> {
                        UiText.ResourceText(R.string.price_year)
                    }

                    else -> {
                        // Any other period code falls back to the monthly text.
                        UiText.ResourceText(R.string.price_month)
                    }
                }
            )
        )
    )
}
