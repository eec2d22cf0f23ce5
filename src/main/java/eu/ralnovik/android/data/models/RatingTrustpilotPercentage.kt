/*
 * Holds an optional Android rating percentage, null when unset.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingTrustpilotPercentage(
    val android: Int? = null
)
