/*
 * Resumes Google Pay's tokenize flow for an existing issuer token, with the Visa provider and
 * network fixed and request code 100.
 */
package googlepay

import android.app.Activity
import com.google.android.gms.tapandpay.TapAndPay

class TokenizeAction(val manager: GooglePayManager, val activity: Activity, val number: String) : () -> Unit {
    override fun invoke() {
        manager.client.tokenize(
            activity,
            number,
            TapAndPay.TOKEN_PROVIDER_VISA,
            "Example Card",
            TapAndPay.CARD_NETWORK_VISA,
            100
        )
    }
}
