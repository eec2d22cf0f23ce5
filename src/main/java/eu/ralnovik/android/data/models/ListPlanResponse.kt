/*
 * Wraps the plan list; plans defaults to an empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListPlanResponse(val plans: List<Plan> = listOf())
