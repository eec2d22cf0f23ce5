// Stand-in for Checkout.com Frames' ValidationResult, which no registry serves: only the members the
// app calls.
package com.checkout.validation.model

import com.checkout.base.error.CheckoutError

sealed class ValidationResult<T> {
    data class Success<T>(val value: T) : ValidationResult<T>()

    data class Failure<T>(val error: CheckoutError) : ValidationResult<T>()
}
