package eu.ralnovik.android.data.models

import jl.JsonClass

/**
 * Missing or null updateCard both read as null.
 */
@JsonClass(generateAdapter = true)
data class UpdateCardResponse(
    val updateCard: CardResponse? = null
)
