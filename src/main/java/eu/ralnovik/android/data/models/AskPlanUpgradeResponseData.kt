/*
 * Carries an optional list of network errors, null when not supplied.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskPlanUpgradeResponseData(
    val errors: List<NetworkError>? = null
)
