package eu.ralnovik.android.data.models

import jl.JsonClass

/**
 * The field defaults to null, so an absent name and a JSON null give the same result.
 */
@JsonClass(generateAdapter = true)
data class AskPlanUpgradeResponse(
    val askPlanUpgrade: AskPlanUpgradeResponseData? = null
)
