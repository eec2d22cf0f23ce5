/*
 * Moshi-serialized wrapper holding an optional OrderVirtualCard under its own key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderVirtualCardResponse(
    val orderVirtualCard: OrderVirtualCard? = null
)
