/*
 * Wraps one nullable UrlToGetPin, which is null when the field is absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlToGetPinResponse(
        val urlToGetPin: UrlToGetPin? = null
)
