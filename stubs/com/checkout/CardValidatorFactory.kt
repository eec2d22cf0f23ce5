// Stand-in for Checkout.com Frames' CardValidatorFactory, which no registry serves: only the members
// the app calls. The validator it builds has none of Frames' card rules: it rejects every card number,
// expiry date and CVV.
package com.checkout

import com.checkout.base.error.CheckoutError
import com.checkout.base.model.CardScheme
import com.checkout.tokenization.model.ExpiryDate
import com.checkout.validation.api.CardValidator
import com.checkout.validation.model.ValidationResult

object CardValidatorFactory {
    private val UNAVAILABLE = CheckoutError("unavailable", "Checkout.com Frames is not available in this build")

    @JvmStatic
    fun create(): CardValidator = object : CardValidator {
        override fun validateCardNumber(cardNumber: String): ValidationResult<CardScheme> =
            ValidationResult.Failure(UNAVAILABLE)

        override fun validateExpiryDate(expiryMonth: String, expiryYear: String): ValidationResult<ExpiryDate> =
            ValidationResult.Failure(UNAVAILABLE)

        override fun validateCvv(cvv: String, cardScheme: CardScheme): ValidationResult<Unit> =
            ValidationResult.Failure(UNAVAILABLE)
    }
}
