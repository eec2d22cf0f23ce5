package eu.ralnovik.android.data.models

/**
 * The data of Card_GetShareImage: the card customization drawn on a share background.
 */
data class GetShareImageResponse(
    val errors: List<NetworkError> = listOf(),
    val cardShareImage: Image? = null
)
