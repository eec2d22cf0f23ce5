/*
 * Holds an optional list of NetworkError values read from JSON, null by default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavePlanResponse(
    val errors: List<NetworkError>? = null
)
