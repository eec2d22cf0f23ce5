/*
 * Turns the stored Google Pay payload into a token request and sends its outcome to topUp's
 * success and error callbacks.
 */
package topup2

import eu.ralnovik.android.topup.CardValidationService
import com.checkout.tokenization.model.GooglePayTokenRequest

class CreateTokenLambda(
    private val topUp: CardValidationService,
    private val googlePayData: String
) {
    suspend operator fun invoke() {
        // A new API is requested from topUp on each invoke.
        val api = topUp.createCheckoutApi()
        api.createToken(
            GooglePayTokenRequest(
                googlePayData,
                topUp::onTokenRequestSuccess,
                topUp::onTokenRequestError
            )
        )
    }
}
