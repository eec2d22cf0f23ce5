/*
 * Request body with an optional profile and referrer code, both defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUser(val user: UpdateProfile? = null,
    val referrerCode: String? = null)
