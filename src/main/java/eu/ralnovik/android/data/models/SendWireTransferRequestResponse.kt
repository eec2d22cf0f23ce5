/*
 * Wraps an optional SendWireTransferPayload under the sendWireTransfer key, null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendWireTransferRequestResponse(
    val sendWireTransfer: SendWireTransferPayload? = null,
)
