package eu.ralnovik.android.data.models

/**
 * The customizeCard payload: the card with its text and colour, or the errors that refused them.
 */
data class CustomizeCardResponse(
    val customizeCard: CardResponse? = null
)
