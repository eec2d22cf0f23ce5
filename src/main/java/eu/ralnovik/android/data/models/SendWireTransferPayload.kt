/*
 * Holds an optional list of NetworkError values, which defaults to null when none is given.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendWireTransferPayload(
    val errors: List<NetworkError>? = null,
)
