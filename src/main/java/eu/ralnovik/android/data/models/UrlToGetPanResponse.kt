/*
 * Wraps an optional UrlToGetPan, null when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlToGetPanResponse(val urlToGetPan: UrlToGetPan? = null)
