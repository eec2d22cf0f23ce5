/*
 * Wraps an optional confirmRecurringPaymentTopupOccurrence result, which is null when the key is
 * missing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmRecurringPaymentTopupOccurrenceResponse(
  val confirmRecurringPaymentTopupOccurrence: ConfirmRecurringPaymentTopupOccurrenceData? = null,
)
