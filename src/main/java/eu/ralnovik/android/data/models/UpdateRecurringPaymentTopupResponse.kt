/*
 * Wraps an optional RecurringPaymentTopupResponse under updateRecurringPaymentTopup, null by
 * default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateRecurringPaymentTopupResponse(
    val updateRecurringPaymentTopup: RecurringPaymentTopupResponse? = null
)
