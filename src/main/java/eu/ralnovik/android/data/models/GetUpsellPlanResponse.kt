/*
 * Upsell plan reply whose "me" may be null or absent entirely.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUpsellPlanResponse(
    val me: Me? = null
)
