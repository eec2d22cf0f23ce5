/*
 * Holds a secure form URL and a list of errors, both optional and null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmRecurringPaymentTopupOccurrenceData(
  val secureFormUrl: String? = null,
  val errors: List<NetworkError>? = null,
)
