/*
 * Wraps the UserResponse found under the "setReferrer" JSON key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetReferrerResponse(
    val setReferrer: UserResponse
)
