/*
 * Wraps the subscription flags under the required key me.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPaysForSubscriptionResponse(
    val me: GetPaysForSubscriptionData
)
