/*
 * Wraps a TapAndPayClient to check whether a card already has a Google Pay token and to push a
 * card into Google Pay. The client is lateinit, so ensureClient (or a direct assignment) must run
 * before findTokensForNumber or pushCard. A token lookup reports its outcome asynchronously
 * through TokenListCallback, which may store a token needing identity verification in
 * issuerTokenId. A later pushCard then resumes that token through TokenizeAction instead of
 * sending card data, and clears the field.
 */
package googlepay

import android.app.Activity
import android.content.Context
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress
import eu.ralnovik.android.data.models.Address
import eu.ralnovik.android.data.models.GooglePaySecurity
import java.lang.ref.WeakReference

class GooglePayManager {
    /**
     * A client for interacting with Google Pay.
     */
    lateinit var client: TapAndPayClient

    /**
     * Set by [StableHardwareIdCallback] and passed on by [WalletIdCallback].
     */
    var stableHardwareId = ""

    /**
     * Issuer token ID of a token that needs identity verification; consumed by [pushCard].
     */
    var issuerTokenId = ""

    /** The postal address to register with Google Pay, when it differs from the home address. */
    var userAddress: Address? = null

    /**
     * The three callbacks default to no-ops, so a caller can pass only the outcomes it cares
     * about.
     */
    fun findTokensForNumber(
        number: String,
        onTokenActive: () -> Unit = EmptyAction,
        onTokenInactive: () -> Unit = EmptyInactiveAction,
        onTokenError: (Exception) -> Unit = IgnoreErrorAction
    ) {
        // An empty number skips the lookup and reports inactive at once, on the calling thread;
        // otherwise the answer arrives later, in TokenListCallback.
        if (number.isEmpty()) {
            onTokenInactive()
        } else {
            client.listTokens().addOnCompleteListener(
                TokenListCallback(
                    this,
                    onTokenInactive,
                    onTokenActive,
                    onTokenError,
                    number
                )
            )
        }
    }

    /**
     * Returns false only when no client exists yet and context is null, and then the action is not
     * run. Once a client exists, it is reused and context is ignored.
     */
    fun ensureClient(context: Context?, action: () -> Unit): Boolean {
        if (this::client.isInitialized) {
            action.invoke()
        } else {
            context?.let {
                client = TapAndPay.getClient(it)
                action.invoke()
            } ?: return false
        }
        return true
    }

    /**
     * Pushes a card on Google Pay
     */
    fun pushCard(
        weakReference: WeakReference<Activity>,
        googlePaySecurity: GooglePaySecurity,
        address: Address?,
        fullName: String,
        phoneNumber: String
    ) {
        // A pending verification token takes priority over pushing the card details given here.
        if (issuerTokenId.isNotEmpty()) {
            weakReference.get()?.let {
                ensureClient(it, TokenizeAction(this, it, issuerTokenId))
            }
            // Cleared even when the activity was already gone and nothing was started, so the next
            // call pushes the card instead.
            issuerTokenId = ""
        } else {
            // Country is fixed to "FR"; a null address or missing field becomes an empty string.
            val userAddressName = UserAddress.newBuilder()
                .setAddress1(address?.line1 ?: "")
                .setAddress2(address?.line2 ?: "")
                .setCountryCode("FR")
                .setLocality(address?.city ?: "")
                .setName(fullName)
                .setPhoneNumber(phoneNumber)
                .setPostalCode(address?.zipcode ?: "")
                .build()

            val opaquePaymentCard = googlePaySecurity.opaquePaymentCard.toByteArray()
            // Matching ignores case: "MasterCard" selects Mastercard, while any other value, such
            // as "amex", falls back to Visa.
            val cardNetwork =
                if (googlePaySecurity.network.equals("visa", ignoreCase = true)) TapAndPay.CARD_NETWORK_VISA else
                    (if (googlePaySecurity.network.equals("mastercard", ignoreCase = true)) TapAndPay.CARD_NETWORK_MASTERCARD else TapAndPay.CARD_NETWORK_VISA)
            // Same fallback as the network: any value other than the two provider names selects
            // the Visa provider.
            val provider =
                if (googlePaySecurity.tokenServiceProvider.equals("TOKEN_PROVIDER_VISA", ignoreCase = true)) TapAndPay.TOKEN_PROVIDER_VISA else
                    (if (googlePaySecurity.tokenServiceProvider.equals("TOKEN_PROVIDER_MASTERCARD", ignoreCase = true)) TapAndPay.TOKEN_PROVIDER_MASTERCARD else TapAndPay.TOKEN_PROVIDER_VISA)
            val request = PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opaquePaymentCard)
                .setNetwork(cardNetwork)
                .setTokenServiceProvider(provider)
                .setDisplayName(googlePaySecurity.displayName)
                .setLastDigits(googlePaySecurity.lastDigits)
                .setUserAddress(userAddressName)
                .build()

            // If the activity has been collected, nothing is pushed; 100 is the request code with
            // which the result returns to that activity's onActivityResult.
            weakReference.get()?.let {
                client.pushTokenize(
                    it,
                    request,
                    100
                )
            }
        }
    }
}
