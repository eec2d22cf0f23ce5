/*
 * Wraps an optional AskRecurringPaymentData, null when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskRecurringPaymentResponse(
    val askRecurringPayment: AskRecurringPaymentData? = null
)
