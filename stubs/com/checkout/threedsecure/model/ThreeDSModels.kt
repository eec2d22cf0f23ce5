// Stand-in for Checkout.com Frames' 3-D Secure models, which no registry serves: only the members
// the app calls.
package com.checkout.threedsecure.model

import android.view.ViewGroup
import com.checkout.base.error.CheckoutError

class ThreeDSRequest(
    val container: ViewGroup,
    val challengeHtml: String,
    val successUrl: String?,
    val failureUrl: String?,
    val result: (ThreeDSResult) -> Unit,
)

sealed class ThreeDSResult {
    data class Success(val token: String) : ThreeDSResult()

    data object Failure : ThreeDSResult()

    data class Error(val error: CheckoutError) : ThreeDSResult()
}
