/*
 * Holds the optional migrateLegacyToComfort result read from a JSON response.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MigrateLegacyToComfortResponse(
    val migrateLegacyToComfort: MigrateLegacyToComfortResponseData? = null
)
