/*
 * Holds the profile covers response body, where either list may be absent and is then null.
 */
package eu.ralnovik.android.data.models

import eu.ralnovik.android.data.models.shared.CoverJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetProfileCoversResponse(
    val profileCovers: List<CoverJson>? = null,
    val errors: List<NetworkError>? = null
)
