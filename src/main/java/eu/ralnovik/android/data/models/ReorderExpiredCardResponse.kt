/*
 * Response wrapper whose reorderExpiredCard key holds an optional ReorderExpiredCard, null by
 * default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderExpiredCardResponse(val reorderExpiredCard: ReorderExpiredCard? = null)
