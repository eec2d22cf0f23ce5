/*
 * Wraps an optional child of type Me, null when absent from the JSON.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildResponse(
    val child: Me? = null
)
