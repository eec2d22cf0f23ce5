/*
 * Response model whose only property is a list of NetworkError values, empty by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityResponse(
    val errors: List<NetworkError> = emptyList()
)
