/*
 * Wraps an optional RegistrationCodeResponse, null by default when not supplied.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AskRegistrationCodeResponse(
    val askModirumRegistrationCode: RegistrationCodeResponse? = null
)
