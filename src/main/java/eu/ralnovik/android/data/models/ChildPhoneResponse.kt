/*
 * Carries the errors list, which is an empty list when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildPhoneResponse(
    val errors: List<NetworkError> = listOf()
)
