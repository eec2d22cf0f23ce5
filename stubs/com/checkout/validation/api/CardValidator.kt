// Stand-in for Checkout.com Frames' CardValidator, which no registry serves: only the members the app
// calls.
package com.checkout.validation.api

import com.checkout.base.model.CardScheme
import com.checkout.tokenization.model.ExpiryDate
import com.checkout.validation.model.ValidationResult

interface CardValidator {
    fun validateCardNumber(cardNumber: String): ValidationResult<CardScheme>

    fun validateExpiryDate(expiryMonth: String, expiryYear: String): ValidationResult<ExpiryDate>

    fun validateCvv(cvv: String, cardScheme: CardScheme): ValidationResult<Unit>
}
