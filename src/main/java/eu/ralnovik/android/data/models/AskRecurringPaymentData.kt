/*
 * Holds an optional list of NetworkError values, null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskRecurringPaymentData(
    val errors: List<NetworkError>? = null
)
