/*
 * Holds the result of a cashback mutation: an optional id plus an error list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnableCashbackResponse(
    val clientMutationId: String? = null,
    val errors: List<NetworkError> = listOf()
)
