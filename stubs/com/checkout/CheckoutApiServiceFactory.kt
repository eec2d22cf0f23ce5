// Stand-in for Checkout.com Frames' CheckoutApiServiceFactory (com.checkout:checkout-android-components),
// which no registry serves: only the members the app calls. The service it builds reaches no payment
// network: every tokenization fails and every 3-D Secure challenge ends in Failure.
package com.checkout

import android.content.Context
import com.checkout.api.CheckoutApiService
import com.checkout.base.model.Environment
import com.checkout.threedsecure.model.ThreeDSRequest
import com.checkout.threedsecure.model.ThreeDSResult
import com.checkout.tokenization.model.CardTokenRequest
import com.checkout.tokenization.model.GooglePayTokenRequest

object CheckoutApiServiceFactory {
    private const val UNAVAILABLE = "Checkout.com Frames is not available in this build"

    @JvmStatic
    fun create(publicKey: String, environment: Environment, context: Context): CheckoutApiService =
        object : CheckoutApiService {
            override fun createToken(request: CardTokenRequest) = request.onFailure(UNAVAILABLE)

            override fun createToken(request: GooglePayTokenRequest) = request.onFailure(UNAVAILABLE)

            override fun handleThreeDS(request: ThreeDSRequest) = request.result(ThreeDSResult.Failure)
        }
}
