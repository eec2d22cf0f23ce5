/*
 * Wraps a nullable RecurringPaymentTopupResponse under registerRecurringPaymentTopup for JSON
 * conversion.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterRecurringPaymentTopupResponse(
    val registerRecurringPaymentTopup: RecurringPaymentTopupResponse? = null
)
