/*
 * Moshi response model whose single TopupAccount field defaults to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptTopupRequestResponse(
    val acceptTopupRequest: TopupAccount? = null
)
