/*
 * Moshi-decoded response body holding only an error list, empty when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteParentResponse(
    val errors: List<NetworkError> = listOf()
)
