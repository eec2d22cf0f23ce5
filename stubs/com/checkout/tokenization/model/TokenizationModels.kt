// Stand-in for Checkout.com Frames' tokenization models, which no registry serves: only the members
// the app calls.
package com.checkout.tokenization.model

data class ExpiryDate(val expiryMonth: Int, val expiryYear: Int)

data class Card(
    val expiryDate: ExpiryDate,
    val name: String?,
    val number: String,
    val cvv: String?,
)

data class TokenDetails(val token: String)

class CardTokenRequest(
    val card: Card,
    val onSuccess: (TokenDetails) -> Unit,
    val onFailure: (String) -> Unit,
)

class GooglePayTokenRequest(
    val tokenJsonPayload: String,
    val onSuccess: (TokenDetails) -> Unit,
    val onFailure: (String) -> Unit,
)
