/*
 * Response model wrapping the UserResponse returned under addChild, with no default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddChildResponse(
    val addChild: UserResponse
)
