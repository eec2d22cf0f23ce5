/*
 * Wraps one optional ChangeCardResponseData, null when the key is missing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeCardResponse(
    val changeSubscriptionCard: ChangeCardResponseData? = null,
)
