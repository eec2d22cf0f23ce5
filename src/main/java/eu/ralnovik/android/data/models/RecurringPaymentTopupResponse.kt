/*
 * Top-up response with optional errors, top-up id and secure form URL, all defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurringPaymentTopupResponse(
        val errors: List<NetworkError>? = null,
        val recurringPaymentTopupId: String? = null,
        val secureFormUrl: String? = null
)
