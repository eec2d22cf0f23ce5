/*
 * Wraps an optional TopupAccount under the JSON key topupAccount.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopupAccountResponse(
    val topupAccount: TopupAccount? = null
)
