// Stand-in for Checkout.com Frames' CardValidatorFactory, which no registry serves: only the members
// the app calls. Its validator checks what Frames checks on the device: the number's length and Luhn
// digit (its scheme read from the number's prefix), an expiry month that hasn't passed, and a CVV of the
// scheme's length.
package com.checkout

import com.checkout.base.error.CheckoutError
import com.checkout.base.model.CardScheme
import com.checkout.tokenization.model.ExpiryDate
import com.checkout.validation.api.CardValidator
import com.checkout.validation.model.ValidationResult
import java.util.Calendar

/**
 * The stub's scheme() never returns MADA, though the enum has it; Frames' own validator recognises
 * mada cards from their number ranges.
 */
object CardValidatorFactory {
    @JvmStatic
    fun create(): CardValidator = object : CardValidator {
        override fun validateCardNumber(cardNumber: String): ValidationResult<CardScheme> {
            if (cardNumber.length !in 12..19 || !cardNumber.all(Char::isDigit) || !luhn(cardNumber)) {
                return ValidationResult.Failure(CheckoutError("invalid_card_number", "Invalid card number"))
            }
            return ValidationResult.Success(scheme(cardNumber))
        }

        override fun validateExpiryDate(expiryMonth: String, expiryYear: String): ValidationResult<ExpiryDate> {
            val month = expiryMonth.trim().toIntOrNull()
            val year = expiryYear.trim().toIntOrNull()?.let { if (expiryYear.trim().length == 2) 2000 + it else it }
            val now = Calendar.getInstance()
            val current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
            if (month == null || year == null || month !in 1..12 || year * 12 + month < current) {
                return ValidationResult.Failure(CheckoutError("invalid_expiry_date", "Invalid expiry date"))
            }
            return ValidationResult.Success(ExpiryDate(month, year))
        }

        override fun validateCvv(cvv: String, cardScheme: CardScheme): ValidationResult<Unit> {
            val lengths = when (cardScheme) {
                CardScheme.AMERICAN_EXPRESS -> setOf(4)
                CardScheme.UNKNOWN -> setOf(3, 4)
                else -> setOf(3)
            }
            return if (cvv.length in lengths && cvv.all(Char::isDigit)) ValidationResult.Success(Unit)
            else ValidationResult.Failure(CheckoutError("invalid_cvv", "Invalid CVV"))
        }
    }

    private fun luhn(number: String): Boolean =
        number.reversed().mapIndexed { index, c ->
            val digit = c - '0'
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0

    private fun scheme(number: String): CardScheme {
        val two = number.take(2).toInt()
        val four = number.take(4).toInt()
        return when {
            number.startsWith("4") -> CardScheme.VISA
            two in 51..55 || four in 2221..2720 -> CardScheme.MASTERCARD
            two == 34 || two == 37 -> CardScheme.AMERICAN_EXPRESS
            two == 36 || two == 38 || two == 39 || number.take(3).toInt() in 300..305 -> CardScheme.DINERS_CLUB
            number.startsWith("6011") || number.startsWith("65") || number.take(3).toInt() in 644..649 -> CardScheme.DISCOVER
            four in 3528..3589 -> CardScheme.JCB
            two == 50 || two in 56..69 -> CardScheme.MAESTRO
            else -> CardScheme.UNKNOWN
        }
    }
}
