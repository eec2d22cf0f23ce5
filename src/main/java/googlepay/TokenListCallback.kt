/*
 * Handles the result of listing the device's Google Pay tokens for one card. It keeps only the
 * tokens whose last four digits match the card number and calls exactly one of the active or
 * inactive callbacks. Along the way it stores, on the manager, the issuer token ID of any token
 * needing identity verification, for pushCard to resume. A failed listing goes to onTokenError
 * instead.
 */
package googlepay

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class TokenListCallback(
    val manager: GooglePayManager,
    val onTokenInactive: () -> Unit,
    val onTokenActive: () -> Unit,
    val onTokenError: (Exception) -> Unit,
    val number: String
) : OnCompleteListener<List<TokenInfo>> {

    override fun onComplete(task: Task<List<TokenInfo>>) {
        if (task.isSuccessful) {
            val resultTokens = task.result as List<TokenInfo>
            // there can be multiple tokens, some for other cards.
            val tokens = resultTokens.filter { it ->
                val number = number
                // Only the last four characters are compared; for the number "0000111122223333",
                // tokens whose fpanLastFour is "3333" are kept. The number needs at least four
                // characters for this slice.
                val toTest = number.slice(number.length - 4 until number.length)
                it.fpanLastFour == toTest
            }
            // No matching token means the card was never added on this device, which is reported
            // as inactive.
            if (tokens.isEmpty()) {
                onTokenInactive.invoke()
            } else {
                // A card with several tokens counts as active when any of them is active; one
                // callback fires after all tokens are examined.
                val active = tokens.any { it.tokenState == TapAndPay.TOKEN_STATE_ACTIVE }
                tokens.forEach {
                    when (it.tokenState) {
                        TapAndPay.TOKEN_STATE_UNTOKENIZED -> {
                        }
                        TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION -> {
                            // When several tokens need verification, the last one in the list
                            // overwrites the earlier ones.
                            manager.issuerTokenId = it.issuerTokenId
                        }
                        TapAndPay.TOKEN_STATE_ACTIVE -> {
                        }
                        else -> {
                            val statusCode = (task.exception as ApiException?)?.statusCode
                            // 15003: token not found
                            if (statusCode == 15003) {
                                Timber.d("Google Pay token status not found for token : $it.issuerTokenId")
                            }
                        }
                    }
                    // Every matching token is logged, whatever its state.
                    Timber.d("Found token with ID: %s", it.issuerTokenId)
                }
                if (active) onTokenActive.invoke() else onTokenInactive.invoke()
            }
        } else {
            // Failure passes the task's exception straight to the error callback; neither the
            // active nor the inactive callback runs.
            onTokenError(task.exception!!)
        }
    }
}
