/*
 * Image payload carrying a url string that may be null.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    val url:String?
)
