/*
 * Wraps an optional RecurringPaymentResponse, null when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelRecurringPaymentResponse(
    val cancelRecurringPayment: RecurringPaymentResponse? = null
)
