/*
 * Response holding an optional ReorderExpiredCard, null when the key is absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderExpiredVirtualCardResponse(
    val reorderExpiredVirtualCard: ReorderExpiredCard? = null
)
