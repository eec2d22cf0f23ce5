/*
 * An optional card plus an errors list that defaults to empty rather than null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplaceVirtualCard(
    val card: Card? = null,
    val errors: List<NetworkError>? = emptyList()
)
