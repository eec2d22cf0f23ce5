/*
 * Wraps the UserResponse found under the "setPlaceOfBirth" JSON key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPlaceResponse(
    val setPlaceOfBirth: UserResponse
)
