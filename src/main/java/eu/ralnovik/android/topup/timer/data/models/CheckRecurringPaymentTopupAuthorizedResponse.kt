/*
 * Moshi-parsed response with an optional recurring payment that defaults to null when absent.
 */
package eu.ralnovik.android.topup.timer.data.models

import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.RecurringPayment

@JsonClass(generateAdapter = true)
data class CheckRecurringPaymentTopupAuthorizedResponse(
    val recurringPaymentTopup: RecurringPayment? = null
)
