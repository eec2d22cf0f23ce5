/*
 * Holds a required errors list that the JSON must supply.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePaysForSubscriptionData(
    val errors: List<NetworkError>
)
