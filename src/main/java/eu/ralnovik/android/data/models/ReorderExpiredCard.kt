/*
 * Holds an optional Card and an optional NetworkError list, both null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReorderExpiredCard(val card: Card? = null, val errors: List<NetworkError>? = null)
