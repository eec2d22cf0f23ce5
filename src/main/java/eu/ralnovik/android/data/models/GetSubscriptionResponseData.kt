/*
 * Holds the subscription under me; a missing subscription defaults to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSubscriptionResponseData(
    val subscription: Subscription? = null
)
