/*
 * Moshi-serialized result holding an optional card and optional error list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderVirtualCard(
    val card: Card? = null,
    val errors: List<NetworkError>? = null
)
