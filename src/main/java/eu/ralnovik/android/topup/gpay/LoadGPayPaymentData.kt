/*
 * Builds a Google Pay payment request for the presenter's required amount. The resulting load task
 * is handed to the view as an effect instead of being awaited here. The tokenization key depends
 * on a feature flag read from freshly fetched constants.
 */
package eu.ralnovik.android.topup.gpay

import app.googlepay.wallet.GooglePayRequests
import com.google.android.gms.wallet.PaymentDataRequest
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter.TopupEffect
import org.json.JSONObject

class LoadGPayPaymentData(
    private val presenter: TopupGPayPresenter
) {
    suspend fun run(){
        val constants = presenter.constantsRepository.fetchConstants(forceRefresh = true).data
        val paymentsClient = presenter.googlePayManager.paymentsClient
        // An amount of 12.5, for example, becomes the string "12.5" in totalPrice.
        val price = presenter.requiredInfos?.amount.toString()
        val tokenizationSpecification = GooglePayRequests.createTokenizationSpecification(
            if (constants?.featureFlags?.checkoutNewPlatform == true) {
                presenter.googlePayManager.localConfig.runtime.newCheckoutApiKey
            } else {
                presenter.googlePayManager.localConfig.runtime.oldCheckoutApiKey
            }
        )
        val paymentDataRequestJson: JSONObject = GooglePayRequests.baseRequest
            .put("allowedPaymentMethods", tokenizationSpecification)
            .put("transactionInfo", JSONObject()
                .put("totalPrice", price)
                .put("totalPriceStatus", "FINAL")
                .put("countryCode", "FR")
                .put("currencyCode", "EUR")
            )
            .put("merchantInfo", GooglePayRequests.merchantInfo)

        val task = paymentsClient.loadPaymentData(
            PaymentDataRequest.fromJson(
                paymentDataRequestJson.toString()
            )
        )
        presenter.sendEvent(
            TopupEffect.ShowGPay(
                task
            )
        )
    }
}
