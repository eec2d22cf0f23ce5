/*
 * Holds a card id and named boolean attributes, mapped to JSON by a generated adapter.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InputCard(
    val cardId: String,
    val attributes: Map<String, Boolean>
)
