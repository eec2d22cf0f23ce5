/*
 * Holds a reply's optional error list and optional subscription, both defaulting to null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class SubscriptionResponse(val errors: List<NetworkError>? =null,val subscription: Subscription?=null)
