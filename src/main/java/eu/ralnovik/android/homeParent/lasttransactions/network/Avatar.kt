/*
 * Avatar payload holding only a non-null url string from JSON.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Avatar(
    val url: String
)
