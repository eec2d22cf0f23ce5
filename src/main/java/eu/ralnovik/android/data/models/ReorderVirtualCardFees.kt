/*
 * Fee holder with one optional Money value, null unless provided.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderVirtualCardFees(
    val generic: Money? = null
)
