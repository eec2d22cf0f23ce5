/*
 * Response model with a NetworkError list that defaults to empty when the key is omitted.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetUserCategoryResponse(
    val errors: List<NetworkError> = listOf()
)
