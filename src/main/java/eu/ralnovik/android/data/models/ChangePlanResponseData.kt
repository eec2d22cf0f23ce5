/*
 * Wraps an optional changePlan payload, null by default when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePlanResponseData(
    val changePlan: ChangePlanResponse? = null
)
