/*
 * Holds a response's network errors, empty by default, and an optional child.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCardResponse(val errors: List<NetworkError> = listOf(), val child: Me? = null)
