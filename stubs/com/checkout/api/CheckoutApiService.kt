// Stand-in for Checkout.com Frames' CheckoutApiService, which no registry serves: only the members
// the app calls.
package com.checkout.api

import com.checkout.threedsecure.model.ThreeDSRequest
import com.checkout.tokenization.model.CardTokenRequest
import com.checkout.tokenization.model.GooglePayTokenRequest

interface CheckoutApiService {
    fun createToken(request: CardTokenRequest)

    fun createToken(request: GooglePayTokenRequest)

    fun handleThreeDS(request: ThreeDSRequest)
}
