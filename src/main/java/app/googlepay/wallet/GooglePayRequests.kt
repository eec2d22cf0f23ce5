package app.googlepay.wallet

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the JSON pieces for Google Pay requests; the shared objects are mutable, so anything put
 * on them is seen by every later caller.
 */
object GooglePayRequests {
// Base request with the apiVersion and apiVersionMinor
    val baseRequest: JSONObject = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    // List of card networks supported by the app
    val allowedCardNetworks: JSONArray = JSONArray(listOf("MASTERCARD", "VISA"))

    // List of card authentication methods supported by the app
    val allowedAuthMethods: JSONArray = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    /**
     * Identify the gateway and the app's gateway merchant identifier.
     *
     * @return the allowed payment methods: the card payment method with its tokenization specification
     */
    fun createTokenizationSpecification(checkoutApiKey: String): JSONArray {

        // The merchant id sent to the gateway is the key passed in, so the caller chooses which
        // account the token is issued for.
        val tokenizationSpec: JSONObject =
            JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", JSONObject(mapOf(
                    "gateway" to "checkoutltd",
                    "gatewayMerchantId" to checkoutApiKey
                )))

        // Builds a fresh card method on each call, so adding the tokenization specification never
        // changes the method used by readiness checks.
        return JSONArray().put(createCardPaymentMethod().put("tokenizationSpecification", tokenizationSpec))
    }

    /**
     * Card payment method with the supported auth methods and card networks
     *
     * @return the card payment method object
     */
    fun createCardPaymentMethod(): JSONObject {
        // Both lists are the same shared arrays each time; changing them changes every card method
        // built afterwards.
        return JSONObject()
            .put("type", "CARD")
            .put("parameters", JSONObject()
                .put("allowedAuthMethods", allowedAuthMethods)
                .put("allowedCardNetworks", allowedCardNetworks)
            )
    }

    /*
    * An object describing information requested in a Google Pay payment sheet
     */

    val merchantInfo: JSONObject = JSONObject().put("merchantName", "Example Pay")
}
