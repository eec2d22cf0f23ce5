/*
 * Holds the errors list, empty when the JSON omits it.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateParentNicknameResponse(
    val errors: List<NetworkError> = emptyList()
)
