/*
 * Pairs an optional changePhoneNumber payload with a top-level errors list, and both take defaults
 * when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneNumberResponse(
    val changePhoneNumber: ChangePhoneNumber? = null,
    val errors: List<NetworkError> = emptyList()
)
