/*
 * Input of addReaction: the target's id, the emoji and its count.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddReactionInput(
    val reactionableId: String,
    val emoji: String,
    val quantity: Int
)
