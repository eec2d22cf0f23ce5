/*
 * Wrapper holding an optional SetupExpiredCard, null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupExpiredCardResponse(
    val setupExpiredCard: SetupExpiredCard? = null,
)
