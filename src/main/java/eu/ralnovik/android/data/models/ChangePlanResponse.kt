/*
 * Holds an optional errors list and an optional subscription, both null when the JSON omits them.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePlanResponse(
    val errors: List<NetworkError>? = null,
    val subscription: Subscription? = null
)
