/*
 * Pairs an optional cursor string with an optional node of type T, with a Moshi adapter generated
 * for it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Edge<T>(val cursor: String? = null, val node: T? = null)
