/*
 * Carries an optional list of NetworkError entries, null when absent.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelOldVirtualCardData(
    val errors: List<NetworkError>? = null
)
