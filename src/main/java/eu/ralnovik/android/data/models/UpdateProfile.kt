/*
 * Holds three optional profile-update values, each defaulting to null, for Moshi serialization.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfile(
    val profile: Profile? = null,
    val email: String? = null,
    val fundsOrigin: String? = null
)
