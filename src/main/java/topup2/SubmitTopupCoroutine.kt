/*
 * Suspending handler that turns an optional TopupInput into a payment-method selector model and
 * refreshes the constants. It then writes the selector, a Google Pay flag and a tokenization
 * specification into the Screen model. Icon and label are chosen in order: Google Pay first, then
 * the card's data, then the fallbacks.
 */
package topup2

import app.ui.text3.TextFactory
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.topup.TopupInput
import select.KSelectUiModel
import app.googlepay.wallet.GooglePayRequests

class SubmitTopupCoroutine(
    private val viewModel: TopupAmountViewModel,
    private val enabled: Boolean,
) : suspend (TopupInput?) -> Unit {

    override suspend fun invoke(input: TopupInput?) {
        val isGPay = input?.cardId == "google_pay"
        val paymentMethodIcon = when {
            isGPay -> R.drawable.logo_google_pay_method
            // A null input reaches this branch and gets no icon; past this branch, input is
            // smart-cast to non-null.
            input?.card?.scheme == null -> null
            input.card?.scheme == Card.Scheme.MASTERCARD -> R.drawable.ic_mastercard_stroke
            input.card?.scheme == Card.Scheme.VISA -> R.drawable.ic_visa_stroke
            input.card?.scheme == Card.Scheme.CB -> R.drawable.ic_cb_stroke
            else -> R.drawable.ic_default_scheme
        }
        // A card with a null name, or no input at all, gets the add-new-card label.
        val cardName = when {
            isGPay -> TextFactory.resourceTextNoArgs(R.string.topup_gpay_payment_method)
            input?.card?.name != null -> TextFactory.plainText(input.card?.name.orEmpty())
            else -> TextFactory.resourceTextNoArgs(R.string.topup_add_new_card_cta)
        }
        val paymentMethodState = KSelectUiModel(
            label = cardName, icon = null, helperLabel = null, isEmpty = false,
            img = paymentMethodIcon,
            colors = viewModel.getPaymentMethodInfo(),
            isEnable = true,
            onClick = { viewModel.navigate(TopupAmountViewModel.Action.Dismiss) },
        )
        // Suspends on a forced refresh on every call; response.data may be null.
        val response = viewModel.constantsRepository.fetchConstants(forceRefresh = true)
        val constants = response.data
        val isGooglePay = input?.cardId == "google_pay"

        viewModel.updateState { state ->
            val currentModel = (state.step as TopupAmountViewModel.Step.Screen).model
            val tokenizationSpecification = GooglePayRequests.createTokenizationSpecification(
                when {
                    // Only a flag that is exactly true selects the new key; null constants or a
                    // null flag fall back to the old key.
                    constants?.featureFlags?.checkoutNewPlatform == true -> viewModel.localConfig.runtime.newCheckoutApiKey
                    else -> viewModel.localConfig.runtime.oldCheckoutApiKey
                },
            )
            state.copy(
                step = TopupAmountViewModel.Step.Screen(
                    currentModel.copy(
                        selectModel = paymentMethodState,
                        isGpay = enabled && isGooglePay,
                        allowedCardMethods = tokenizationSpecification.toString(),
                    ),
                ),
            )
        }
    }
}
