/*
 * Pairs an optional Me value under the key child with an optional error list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTransactionAuthorizationResponse(
    val child: Me? = null,
    val errors: List<NetworkError>? = null
)
