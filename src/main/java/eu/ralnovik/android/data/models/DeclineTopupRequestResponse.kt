/*
 * Moshi response wrapper whose declineTopupRequest holds RequestMoneyData, or null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeclineTopupRequestResponse(
    val declineTopupRequest: RequestMoneyData? = null
)
