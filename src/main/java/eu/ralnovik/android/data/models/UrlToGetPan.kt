/*
 * Carries an optional ip and url, both null when missing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UrlToGetPan(val ip: String? = null, val url: String? = null)
