/*
 * Wraps the Checkout SDK for the top-up card form: field validation, the 3D Secure challenge and
 * the tokenization result stream. validateCard turns each SDK validation result into a
 * ValidationResult2 so callers can treat number, CVV and expiry alike. tokenizeCard passes this
 * service to CardTokenJob. onTokenRequestSuccess and onTokenRequestError publish tokenization
 * outcomes on validationEvents. createCheckoutApi fetches constants on every call to pick the API
 * key, and startThreeDsFlow uses it.
 */
package eu.ralnovik.android.topup

import android.content.Context
import android.view.ViewGroup
import app.config.AppConfig
import app.constants.ConstantsRepository2
import com.checkout.CardValidatorFactory
import com.checkout.CheckoutApiServiceFactory
import com.checkout.api.CheckoutApiService
import com.checkout.base.model.CardScheme
import com.checkout.base.model.Environment
import com.checkout.threedsecure.model.ThreeDSRequest
import com.checkout.threedsecure.model.ThreeDSResult
import com.checkout.tokenization.model.ExpiryDate
import com.checkout.tokenization.model.TokenDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import com.checkout.validation.model.ValidationResult
import topup2.CardTokenJob

class CardValidationService(
    private val context: Context,
    private val localConfig: AppConfig,
    val coroutineDispatcher: CoroutineDispatcher,
    private val constantsRepository: ConstantsRepository2,
) {
    /**
     * One validator instance is shared by every validateCard call.
     */
    private val cardValidator = CardValidatorFactory.create()

    /**
     * There is no replay, so events emitted while nobody collects are lost. The one extra buffer
     * slot lets tryEmit succeed while a collector is still handling the previous event.
     */
    val validationEvents = MutableSharedFlow<ValidationResult2<*>>(extraBufferCapacity = 1)
    /**
     * This is the same mutable flow object, so holders of this property can also emit.
     */
    val validationEventsFlow = validationEvents

    data class ValidateCardResult(
        val cardScheme: ValidationResult2<CardScheme>,
        val cvv: ValidationResult2<Unit>,
        val expiryDate: ValidationResult2<ExpiryDate>,
    )

    /**
     * Error carries a display message and Success carries the validated value, such as the
     * detected card scheme.
     */
    sealed class ValidationResult2<T> {
        data class Error<T>(val message: String) : ValidationResult2<T>()
        data class Success<T>(val value: T) : ValidationResult2<T>()

        /**
         * Returns null on success, so callers can show the result directly as an optional field
         * error.
         */
        fun errorMessage(): String? =
            when (this) {
                is Error<*> -> this.message
                is Success<*> -> null
            }
    }

    /**
     * Shows the 3D Secure challenge page inside [container] and reports the outcome to [onResult].
     */
    suspend fun startThreeDsFlow(
        container: ViewGroup,
        challengeUrl: String,
        onResult: (ThreeDSResult) -> Unit,
    ) {
        // Both the constants fetch inside createCheckoutApi and handleThreeDS run on
        // coroutineDispatcher.
        withContext(coroutineDispatcher) {
            val checkoutApi = createCheckoutApi()
            checkoutApi.handleThreeDS(
                ThreeDSRequest(container, challengeUrl, null, null, onResult),
            )
        }
    }

    fun onTokenRequestSuccess(tokenDetails: TokenDetails) {
        validationEvents.tryEmit(ValidationResult2.Success(tokenDetails))
    }

    fun onTokenRequestError(message: String) {
        validationEvents.tryEmit(ValidationResult2.Error<TokenDetails>(message))
    }

    suspend fun createCheckoutApi(): CheckoutApiService {
        val constants = constantsRepository.fetchConstants(true).data
        // A missing constants payload or feature flag counts as false, which selects the old key.
        val useNewPlatform = constants?.featureFlags?.checkoutNewPlatform ?: false
        val checkoutApiKey = if (useNewPlatform) {
            localConfig.runtime.newCheckoutApiKey
        } else {
            localConfig.runtime.oldCheckoutApiKey
        }

        // Any value other than exactly "live" selects SANDBOX.
        val environment =
            if (localConfig.runtime.checkoutEnvironment == "live") Environment.PRODUCTION else Environment.SANDBOX
        return CheckoutApiServiceFactory.create(checkoutApiKey, environment, context)
    }
    /**
     * Checks the typed card: the number (spaces allowed) gives the scheme, "MM/YY" the expiry date,
     * and the CVV is checked against the scheme (UNKNOWN when the number failed).
     */
    fun validateCard(cardNumber: String, cardCvv: String, expiryDateString: String): ValidateCardResult {
        // "4242 4242 4242 4242" is checked as 16 contiguous digits.
        val cardScheme = cardValidator.validateCardNumber(cardNumber.replace(" ", "")).toResult()
        val expiry = expiryDateString.split("/")
        // For "12/27" this passes month "12" and year "27". For "1227" with no slash it passes
        // month "1227" and an empty year, so the validator reports the error.
        val expiryDate = cardValidator.validateExpiryDate(expiry[0], expiry.getOrElse(1) { "" }).toResult()
        // A failed number still lets the CVV be checked against UNKNOWN instead of skipping it.
        val scheme = (cardScheme as? ValidationResult2.Success)?.value ?: CardScheme.UNKNOWN
        return ValidateCardResult(cardScheme, cardValidator.validateCvv(cardCvv, scheme).toResult(), expiryDate)
    }

    /** Tokenizes the card; the token or the error arrives on [validationEventsFlow]. */
    suspend fun tokenizeCard(cardNumber: String, scheme: CardScheme, expiryDate: ExpiryDate, cvv: String) =
        CardTokenJob(this, cardNumber, scheme, expiryDate, cvv).execute()

    /**
     * When the SDK error has no message, its errorCode becomes the message.
     */
    private fun <T> ValidationResult<T>.toResult(): ValidationResult2<T> = when (this) {
        is ValidationResult.Success -> ValidationResult2.Success(value)
        is ValidationResult.Failure -> ValidationResult2.Error(error.message ?: error.errorCode)
    }
}
