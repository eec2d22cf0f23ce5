/*
 * Moshi-serialized response with an optional TopupAccount defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateTopupCardResponse(val updateTopupCard: TopupAccount? = null)
