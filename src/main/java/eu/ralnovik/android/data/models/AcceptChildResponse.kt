/*
 * Moshi response model whose single, required field is a UserResponse.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptChildResponse(
    val acceptChild: UserResponse
)
