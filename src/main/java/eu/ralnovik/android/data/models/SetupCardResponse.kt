/*
 * Wraps an optional SetupCard under the setupCard key, defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupCardResponse(
    val setupCard: SetupCard? = null
)
