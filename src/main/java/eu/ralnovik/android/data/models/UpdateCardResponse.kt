/*
 * Moshi-serialized wrapper holding an optional updated card response.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCardResponse(
    val updateCard: CardResponse? = null
)
