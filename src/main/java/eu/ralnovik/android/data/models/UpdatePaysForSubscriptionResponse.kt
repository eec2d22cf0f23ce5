/*
 * Holds the required data object read from the data key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePaysForSubscriptionResponse(
    val data: UpdatePaysForSubscriptionData
)
