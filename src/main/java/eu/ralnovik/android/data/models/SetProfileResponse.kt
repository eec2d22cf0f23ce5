/*
 * Wraps the UserResponse found under the "setProfile" JSON key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetProfileResponse(
    val setProfile: UserResponse
)
