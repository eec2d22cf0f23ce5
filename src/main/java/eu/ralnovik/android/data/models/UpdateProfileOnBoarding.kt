/*
 * Mirrors UpdateProfile but holds a ProfileOnBoarding; all three values default to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileOnBoarding(
    val profile: ProfileOnBoarding? = null,
    val email: String? = null,
    val fundsOrigin: String? = null
)
