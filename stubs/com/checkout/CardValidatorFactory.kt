// Stand-in for Checkout.com Frames' CardValidatorFactory, which no registry serves: only the members
// the app calls.
package com.checkout

import com.checkout.validation.api.CardValidator

object CardValidatorFactory {
    @JvmStatic
    fun create(): CardValidator = object : CardValidator {}
}
