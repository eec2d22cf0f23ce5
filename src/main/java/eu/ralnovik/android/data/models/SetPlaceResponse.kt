package eu.ralnovik.android.data.models

import moshi.JsonClass

/**
 * Response wrapper whose setPlaceOfBirth field always holds a user.
 */
@JsonClass(generateAdapter = true)
data class SetPlaceResponse(
    val setPlaceOfBirth: UserResponse
)
