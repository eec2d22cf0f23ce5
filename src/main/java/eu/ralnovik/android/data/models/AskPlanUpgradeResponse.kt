/*
 * Response wrapper holding optional plan upgrade data, null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskPlanUpgradeResponse(
    val askPlanUpgrade: AskPlanUpgradeResponseData? = null
)
