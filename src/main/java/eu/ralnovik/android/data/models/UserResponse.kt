/*
 * Pairs an errors list, empty unless given, with a nullable Me value.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
        val errors: List<NetworkError> = emptyList(),
        val user: Me? = null
)
