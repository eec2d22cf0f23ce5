/*
 * Pairs an optional Card with an optional error list, both null unless given.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderCard(val card: Card? = null, val errors: List<NetworkError>? = null)
