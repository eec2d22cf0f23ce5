/*
 * Holds an optional ip and url, both null unless given.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlToGetPin(
        val ip: String? = null,
        val url: String? = null
)
