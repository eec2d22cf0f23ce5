/*
 * Wraps the UserResponse carried in a JSON updateEmail field; Moshi generates its adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateEmailResponse(
    val updateEmail: UserResponse
)
