/*
 * Holds an optional list of NetworkError entries under the key "errors".
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MigrateLegacyToComfortResponseData(
    val errors: List<NetworkError>? = null
)
