/*
 * Holds an errors list and an optional nextRetryAt string, and both take defaults when JSON omits
 * them.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneNumber(
    val errors : List<NetworkError> = emptyList(),
    val nextRetryAt: String? = null
)
