/*
 * JSON-mapped wrapper holding a required UserResponse under the updateAvatar key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAvatarResponse (
        val updateAvatar: UserResponse
)
