/*
 * Carries optional network errors and an optional MoneySend, both nullable.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMoneyData(
    val errors: List<NetworkError>? = null,
    val sending: MoneySend? = null
)
