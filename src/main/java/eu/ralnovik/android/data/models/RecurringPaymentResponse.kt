/*
 * Response wrapper with an optional recurring payment and optional errors, both defaulting to
 * null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringPaymentResponse(
        val recurringPayment: RecurringPayment? = null,
        val errors: List<NetworkError>? = null
)
