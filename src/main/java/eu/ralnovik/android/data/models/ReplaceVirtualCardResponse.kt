/*
 * Wraps an optional ReplaceVirtualCard result, which is null when not supplied.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplaceVirtualCardResponse(
    val replaceVirtualCard: ReplaceVirtualCard? = null
)
