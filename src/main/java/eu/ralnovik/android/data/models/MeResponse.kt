/*
 * Holds the optional user object found under the JSON key "me".
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeResponse(
    val me: Me? = null
)
