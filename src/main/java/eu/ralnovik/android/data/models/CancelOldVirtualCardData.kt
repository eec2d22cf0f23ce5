package eu.ralnovik.android.data.models

import moshi.JsonClass

/**
 * Errors defaults to null when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class CancelOldVirtualCardData(
    val errors: List<NetworkError>? = null
)
