/*
 * Pairs a nullable ConfirmPhoneNumber, null by default, with network errors defaulting to empty.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmPhoneNumberResponse(
    val confirmPhoneNumber: ConfirmPhoneNumber? = null,
    val errors: List<NetworkError> = emptyList()
)
