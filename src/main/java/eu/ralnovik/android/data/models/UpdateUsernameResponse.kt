/*
 * Holds the required UserResponse read from the updateUsername key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUsernameResponse(val updateUsername: UserResponse)
