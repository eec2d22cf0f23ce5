/*
 * Wraps a single optional integer value that defaults to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderCardFee(val value: Int? = null)
