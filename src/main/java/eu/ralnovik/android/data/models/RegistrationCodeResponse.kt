/*
 * Holds a nullable registration code and a non-null error list that defaults to empty.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationCodeResponse(
    val registrationCode: String? = null,
    val errors: List<NetworkError> = emptyList()
)
