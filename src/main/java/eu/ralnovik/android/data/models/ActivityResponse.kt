package eu.ralnovik.android.data.models

import moshi.JsonClass

/**
 * An absent errors key yields an empty list instead of null.
 */
@JsonClass(generateAdapter = true)
data class ActivityResponse(
    val errors: List<NetworkError> = emptyList()
)
