/*
 * Latitude and longitude as nullable floats, each null when not given.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Coordinates(
    val latitude: Float? = null,
    val longitude: Float? = null
)
