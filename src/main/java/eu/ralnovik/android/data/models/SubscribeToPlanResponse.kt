/*
 * Wraps an optional SubscriptionResponse, null by default, for Moshi JSON parsing.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeToPlanResponse(
  val subscribeToPlan: SubscriptionResponse? = null
)
