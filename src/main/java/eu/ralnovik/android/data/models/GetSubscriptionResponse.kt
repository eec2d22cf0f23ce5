/*
 * Wraps the subscription response, whose me payload may be absent and is then null.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSubscriptionResponse(
    val me: GetSubscriptionResponseData? = null
)
