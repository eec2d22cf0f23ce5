/*
 * Turns entered card details into a Checkout tokenization request and reports the outcome through
 * viewModel.validationEvents instead of a return value. execute strips whitespace from the number,
 * labels the card by scheme, then passes createToken a request whose success callback emits
 * ValidationResult2.Success and whose error callback emits ValidationResult2.Error.
 */
package topup2

import com.checkout.api.CheckoutApiService
import com.checkout.base.model.CardScheme
import com.checkout.tokenization.model.Card
import com.checkout.tokenization.model.CardTokenRequest
import com.checkout.tokenization.model.ExpiryDate
import com.checkout.tokenization.model.TokenDetails
import eu.ralnovik.android.topup.CardValidationService

class CardTokenJob(
    val viewModel: CardValidationService,
    private val cardNumber: String,
    private val scheme: CardScheme,
    private val expiryDate: ExpiryDate,
    private val cvv: String
) {

    suspend fun execute() {
        val api: CheckoutApiService = viewModel.createCheckoutApi()

        val cardNumberReduced: String = cardNumber.replace("\\s".toRegex(), "")
        // This local scheme shadows the property; MADA and UNKNOWN share the generic label CARD.
        val scheme: String = when (this.scheme) {
            CardScheme.AMERICAN_EXPRESS -> "AMEX"
            CardScheme.DINERS_CLUB -> "DINNERSCLUB"
            CardScheme.DISCOVER -> "DISCOVER"
            CardScheme.JCB -> "JCB"
            CardScheme.MADA, CardScheme.UNKNOWN -> "CARD"
            CardScheme.MAESTRO -> "MAESTRO"
            CardScheme.MASTERCARD -> "MASTERCARD"
            CardScheme.VISA -> "VISA"
        }

        // The label is the scheme plus the last four digits, so "4242 4242 4242 4242" gives "VISA
        // *4242"; drop throws on a negative count, so a number with fewer than four digits fails
        // here.
        val cardName: String =
            "" + scheme + " *" + cardNumberReduced.drop(cardNumberReduced.length - 4)
        val card: Card = Card(expiryDate, cardName, cardNumberReduced, cvv)

        api.createToken(
            CardTokenRequest(
                card,
                {
                    viewModel.validationEvents.tryEmit(
                        CardValidationService.ValidationResult2.Success(
                            it
                        )
                    )
                },
                {
                    viewModel.validationEvents.tryEmit(
                        CardValidationService.ValidationResult2.Error<TokenDetails>(
                            it
                        )
                    )
                }
            )
        )

    }
}
